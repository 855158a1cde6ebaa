package udk.android.reader.view.pdf.annotation;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.PDFView;

/**
 * Runs on the current annotation only; an annotation with no strokes, or no annotation at all,
 * leaves the view untouched.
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
        // Takes back the last stroke; does nothing without a current annotation or when it has no
        // strokes, and the view is refreshed only after undo.
        if (annot != null && annot.hasStrokes()) {
            annot.undo();
            pdfView.refreshAnnotationView();

        }

    }
}
