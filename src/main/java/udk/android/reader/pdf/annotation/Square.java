/*
 * Quiz mark annotation shaped as a square, built wholly by its parent; its one change is that it
 * cannot be resized.
 */
package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormField;

public final class Square extends QuizMarkAnnotation {

	public Square(PDF pdf, int pageIndex, double[] pdfPts, FormField formField,
			int value) {
		super(pdf, pageIndex, pdfPts, formField, value);
	}

	@Override
	public final boolean isResizable() {
		return false;
	}
	
}
