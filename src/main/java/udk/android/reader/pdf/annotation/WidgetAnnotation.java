/*
 * Represents a form field's widget, drawn through the free-text drawing, and keeps the field node
 * and the index it was given for the form interfaces. draw adds an outline while focused and, for
 * documents where isEdupdf is true, a red label from the annotation info. The remaining overrides
 * make the widget single-line and not flippable, copyable, deletable or clipped.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import app.android.util.ValueChecker;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormFieldAnnotation;

public class WidgetAnnotation extends FreeTextAnnotation implements FormFieldAnnotation, ActionAnnotation, AttributeAnnotation {
    private FormFieldNode formField2;
    private int fieldIndex;
    private Paint widgetPaint;
    private boolean enabled;

    public WidgetAnnotation(PDF pdf, int page, double[] pdfRect, FormFieldNode formField2, int fieldIndex) {
        super(pdf, page, pdfRect);

        this.formField2 = formField2;
        this.fieldIndex = fieldIndex;
        this.enabled = true;
        // Comb fields get no wrapping; all other fields wrap.
        this.setWrapping(!isCombField());
    }

    @Override
    public void draw(Canvas canvas, float scale) {
        super.draw(canvas, scale);
        if (isFocused()) {
            // The outline paint is created on the first focused draw and takes getColor at that
            // moment, so later color changes do not reach it.
            if (widgetPaint == null) {
                widgetPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                widgetPaint.setColor(getColor());
                widgetPaint.setStyle(Paint.Style.STROKE);
                widgetPaint.setStrokeWidth(2);
            }

            canvas.drawRect(this.getBounds(scale), widgetPaint);
        }

        if (getPdf().isEdupdf()) {
            AnnotationInfo annotationInfo = this.getInfo();
            if (annotationInfo != null && ValueChecker.hasText(annotationInfo.getLabel())) {
                Paint paint = new Paint(this.getFontPaint());
                paint.setColor(Color.RED);
                // Uses bounds at factor 1 with a scaled canvas, so the label's position and text
                // size scale together; the baseline sits one text size below the inner top.
                RectF bounds = getInnerBounds(1.0F);
                canvas.save();
                canvas.scale(scale, scale);
                canvas.drawText(annotationInfo.getLabel(), bounds.left, bounds.top + paint.getTextSize(), paint);
                canvas.restore();
            }
        }

    }

    @Override
    public final String getTypeName() {
        return "Widget";
    }

    @Override
    public final boolean canFlip() {
        return false;
    }

    @Override
    public final boolean isClipEnabled() {
        return false;
    }

    @Override
    public final boolean isMultiLine() {
        return false;
    }

    @Override
    public final boolean isCopyable() {
        return false;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    @Override
    public final boolean isWidget() {
        return true;
    }

    @Override
    public final boolean isEnabled() {
        return this.enabled;
    }

    /**
     * Only stored here; draw does not read it.
     */
    @Override
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final FormFieldNode getFormField() {
        return this.formField2;
    }

    @Override
    public final int getFormIndex() {
        return this.fieldIndex;
    }
}
