/*
 * Abstract base for media annotations that marks them fixed and action-capable, with a final empty
 * draw, leaving type name and icon key to subclasses.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import udk.android.reader.pdf.PDF;

public abstract class MediaAnnotation extends Annotation implements ActionAnnotation {
	
	public MediaAnnotation(PDF pdf, int pageIndex, double[] rect) {
        super(pdf, pageIndex, rect);
	}

	@Override
	public final boolean isFixed() {
		return true;
	}

	@Override
	public final void draw(Canvas canvas, float scale) {
	}
}
