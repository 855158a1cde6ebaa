/*
 * A free-text annotation fixed in place: it cannot be rotated, moved, flipped or deleted. Its
 * width follows the measured text instead of the box, its bounds may always shrink, and its
 * appearance export adds a FreeTextTypeWriter intent.
 */
package udk.android.reader.pdf.annotation;

import org.w3c.dom.Element;

import udk.android.reader.pdf.PDF;

/**
 * Free Text TypeWriter Annotation
 */
public class FreeTextTypeWriterAnnotation extends FreeTextAnnotation {

    public FreeTextTypeWriterAnnotation(final PDF pdf, final int pageNum, final double[] pdfPts) {
        super(pdf, pageNum, pdfPts);
    }

    @Override
    public final boolean canRotate() {
        return false;
    }

    @Override
    public final boolean canMove() {
        return false;
    }

    @Override
    public final boolean canFlip() {
        return false;
    }

    @Override
    public final boolean canDelete() {
        return false;
    }

    /**
     * With auto width, updateTextSize lays out without a width limit and getBounds takes its width
     * from the measured text.
     */
    @Override
    public final boolean isAutoWidth() {
        return true;
    }

    @Override
    public final boolean isBoundsDecreasable() {
        return true;
    }

    @Override
    public final void writeAppearance(AnnotationService service, Element widget) {
        super.writeAppearance(service, widget);
        widget.setAttribute("intent", "FreeTextTypeWriter");
    }
}
