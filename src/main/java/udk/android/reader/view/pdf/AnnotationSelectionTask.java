/*
 * First step of a two-step annotation selection. On run it puts the annotation into the view's
 * annotation menu, then starts a DelayedAnnotationSelect thread that selects the stored index
 * about 100 ms later.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;

final class AnnotationSelectionTask implements Runnable {
    final PDFView view;
    private FreeTextAnnotation annotation;
    final int index;

    AnnotationSelectionTask(PDFView view, FreeTextAnnotation annotation, int index) {
        this.view = view;
        this.annotation = annotation;
        this.index = index;
    }

    @Override
    public final void run() {
        this.view.getAnnotationMenu().setAnnotation((Annotation) this.annotation);
        new DelayedAnnotationSelect(this).start();
    }
}
