/*
 * Redact annotation built with no points and no selections. It draws nothing and uses "Redact" as
 * both kind and label.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import udk.android.reader.pdf.PDF;

public final class RedactAnnotation extends MarkupAnnotation {
	public RedactAnnotation(PDF pdf, int page) {
		super(pdf, page, null, null);
	}
	
	@Override
	public final void draw(Canvas canvas, float scale) {
		// do nothing
	}
	
	@Override
	public final String getKind() {
		return "Redact";
	}
	
	@Override
	public final String getLabel() {
		return "Redact";
	}
}
