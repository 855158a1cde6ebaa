/*
 * Refreshes one ink annotation on the view when run, passing true as the second argument of
 * refreshInkAnnotation.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.InkAnnotation;

final class AnnotationRefreshRunnable implements Runnable {
    private PDFView view;
    private InkAnnotation annotation;

    AnnotationRefreshRunnable(PDFView view, InkAnnotation inkAnnotation) {
        this.view = view;
        this.annotation = inkAnnotation;
    }

    @Override
    public final void run() {
        this.view.refreshInkAnnotation(this.annotation, true);
    }
}
