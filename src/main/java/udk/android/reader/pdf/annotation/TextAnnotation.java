/*
 * Quiz-mark annotation bound to a form field and an option index that also carries a free text
 * string set from outside; it reports isFixed as true, unlike PlainFormAnnotation.
 */
package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormFieldNode;

public final class TextAnnotation extends QuizMarkAnnotation {
	private String text;

	public TextAnnotation(PDF pdf, int pageIndex, double[] rect, FormFieldNode formField, int selectedFormFieldIndex) {
        super(pdf, pageIndex, rect, formField, selectedFormFieldIndex);
	}

	public final void setText(String text) {
		this.text = text;
	}
	
	public final String getText() {
		return text;
	}
	
	@Override
	public final boolean isFixed() {
		return true;
	}
}
