/*
 * Pushes a sticker annotation's changes to the view's annotation service when run.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.StickerAnnotation;

final class AnnotationApplyRunnable implements Runnable {
    private PDFView view;
    private Annotation annotation;

    AnnotationApplyRunnable(PDFView pDFView, Annotation annotation) {
        this.view = pDFView;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // The stored annotation must be a StickerAnnotation at run time, or the cast throws
        // ClassCastException.
        this.view.getAnnotationService().updateAnnotation((StickerAnnotation) this.annotation);
    }
}
