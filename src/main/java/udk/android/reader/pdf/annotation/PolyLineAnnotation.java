/*
 * Polyline shape with an empty draw that supplies "PolyLine" as type name and icon key and
 * inherits the editability-gated handle hit test from PolyShapeAnnotation.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import udk.android.reader.pdf.PDF;

public final class PolyLineAnnotation extends PolyShapeAnnotation {
	public PolyLineAnnotation(PDF pdf, int pageIndex, double[] rect) {
        super(pdf, pageIndex, rect);
	}

	@Override
	public final String getTypeName() {
		return "PolyLine";
	}

	@Override
	public final String getIconKey() {
		return "PolyLine";
	}

	@Override
	public final void draw(Canvas canvas, float scale) {	}	
}
