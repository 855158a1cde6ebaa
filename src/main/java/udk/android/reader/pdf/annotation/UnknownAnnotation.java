/*
 * Annotation that draws nothing, uses "Unknown" as kind and label, and can be neither selected nor
 * moved.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import udk.android.reader.pdf.PDF;

public final class UnknownAnnotation extends Annotation {
	public UnknownAnnotation(PDF pdf, int page, double[] pdfPoints) {	
		super(pdf, page, pdfPoints);
	}
	
	@Override
	public final void draw(Canvas canvas, float scale) {
	}
	
	@Override
	public final String getKind() {
		return "Unknown";
	}
	
	@Override
	public final String getLabel() {
		return "Unknown";
	}
	
	@Override
	public final boolean isSelectable() {
		// Returning false keeps this annotation out of selection.
		return false;
	}
	
	@Override
	public final boolean isMovable() {
		return false;
	}
}
