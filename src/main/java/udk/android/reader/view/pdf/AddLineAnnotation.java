/*
 * Deferred action that fetches the annotation service from the view's document and passes it, with
 * the type name "Line" and the stored callback, to the view's createAnnotationIfNotExist.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ResultCallback;

final class AddLineAnnotation implements Runnable {
    private PDFView view;
    private ResultCallback callback;

    AddLineAnnotation(PDFView view, ResultCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        AnnotationService annotService = this.view.pdf.getAnnotationService();
        this.view.createAnnotationIfNotExist(annotService, "Line", this.callback);
    }
}
