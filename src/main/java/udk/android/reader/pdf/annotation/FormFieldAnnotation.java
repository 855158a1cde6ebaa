package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormField2;

public final class FormFieldAnnotation extends WidgetAnnotation2 {
	public FormFieldAnnotation(PDF pdf, int pageIndex, double[] rect, FormField2 field, int radioIndex) {
        super(pdf, pageIndex, rect, field, radioIndex);
	}

	@Override
	public final void draw(Canvas canvas, float scale) {}
}
