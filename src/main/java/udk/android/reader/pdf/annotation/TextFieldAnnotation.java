/*
 * Widget annotation backed by a TextField form field. Each override casts getFormField() to
 * TextField, so the field must be a TextField, and returns one of its properties.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.TextField;

public final class TextFieldAnnotation extends WidgetAnnotation {

	public TextFieldAnnotation(PDF pdf, int page, double[] pdfPoints, FormFieldNode formField, int formIndex) {
		super(pdf, page, pdfPoints, formField, formIndex);
	}

	@Override
	public final void draw(Canvas canvas, float scale) {
		// Only delegates to the widget's drawing.
		super.draw(canvas, scale);
	}
	
	@Override
	public final boolean isMasked() {
		// Returns the field's password flag.
		return ((TextField) getFormField()).getPassword();
	}
	
	@Override
	public final boolean isCombField() {
		// Returns the field's scrollable flag.
		return ((TextField) getFormField()).getScrollable();
	}
	
	@Override
	public final boolean isReady() {
		// Returns the field's multiline flag.
		return ((TextField) getFormField()).getMultiline();
	}
	
	@Override
	public final int getCurrentPage() {
		// Returns the field's maximum length.
		return ((TextField) getFormField()).getMaxLength();
	}

}
