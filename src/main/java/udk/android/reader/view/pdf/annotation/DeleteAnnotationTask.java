package udk.android.reader.view.pdf.annotation;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.PDFView;

/**
 * Runs on the current annotation only; an annotation with nothing to redo, or no annotation at
 * all, leaves the view untouched.
 */
final class DeleteAnnotationTask implements Runnable{
    private AnnotationService annotationManager;
    private PDFView pdfView;

    DeleteAnnotationTask(AnnotationService annotationManager, PDFView pdfView) {
        this.annotationManager = annotationManager;
        this.pdfView = pdfView;
    }

    public void run() {
        InkAnnotation annot = annotationManager.getCurrentAnnotation();
        // Does nothing without a current annotation or when it cannot redo; the view is refreshed
        // only after a redo.
        if (annot != null && annot.canRedo()) {
            annot.redo();
            pdfView.refreshAnnotationView();

        }

    }
}
