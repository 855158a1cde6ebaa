package udk.android.reader.view.pdf.annotation;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;
import udk.android.reader.view.pdf.PDFView;

final class SaveAnnotationTask implements Runnable{
    private AnnotationService annotationManager;
    private PDFView pdfView;

    SaveAnnotationTask(AnnotationService annotationManager, PDFView pdfView) {
        this.annotationManager = annotationManager;
        this.pdfView = pdfView;
    }

    public void run() {
        InkAnnotation annot = annotationManager.getCurrentAnnotation();
        // Puts back the stroke last taken back; does nothing without a current annotation or when
        // it cannot redo, and the view is refreshed only after a redo.
        if (annot != null && annot.canRedo()) {
            annot.redo();
            pdfView.refreshAnnotationView();
        }
    }
}
