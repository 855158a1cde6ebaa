/*
 * Quiz-mark annotation bound to a form field and a selected option index, reporting isFixed as
 * false, unlike TextAnnotation which returns true.
 */
package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormFieldNode;

public final class PlainFormAnnotation extends QuizMarkAnnotation {
	
	public PlainFormAnnotation(PDF pdf, int pageIndex, double[] rect, FormFieldNode formField, int selectedFormFieldIndex) {
        super(pdf, pageIndex, rect, formField, selectedFormFieldIndex);
	}
	
	@Override
	public final boolean isFixed() {
		return false;
	}
}
