/*
 * Widget annotation for a form field that passes every constructor argument unchanged to
 * PlainWidgetAnnotation and overrides draw with an empty body, so draw paints nothing.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormFieldNode;

public final class FormControlAnnotation extends PlainWidgetAnnotation {
	public FormControlAnnotation(PDF pdf, int pageIndex, double[] rect, FormFieldNode field, int radioIndex) {
        super(pdf, pageIndex, rect, field, radioIndex);
	}

	@Override
	public final void draw(Canvas canvas, float scale) {}
}
