/*
 * Deferred action that fetches the annotation service from the view's document and passes it, with
 * the type name "Circle" and the stored callback, to the view's createAnnotationIfNotExist.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ResultCallback;

final class AddCircleAnnotation implements Runnable {
    private PDFView view;
    private ResultCallback callback;

    AddCircleAnnotation(PDFView view, ResultCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AnnotationService annotService = this.view.pdf.getAnnotationService();
        this.view.createAnnotationIfNotExist(annotService, "Circle", this.callback);
    }
}
