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
        // Does nothing without a current annotation or when it has no strokes; the view is
        // refreshed only after undo.
        if (annot != null && annot.hasStrokes()) {
            annot.undo();
            pdfView.refreshAnnotationView();
        }
    }
}
