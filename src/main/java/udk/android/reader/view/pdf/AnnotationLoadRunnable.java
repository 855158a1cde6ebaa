/*
 * Builds an underline annotation over the active text selection on the current page. It then posts
 * UnderlineResultRunnable 100 ms later, which ends the selection and reports the annotation.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class AnnotationLoadRunnable implements Runnable {
    /**
     * Read by UnderlineResultRunnable through this owner. If it is null, nothing is reported.
     */
    final ResultCallback callback;
    private PDFView view;

    AnnotationLoadRunnable(PDFView pDFView, ResultCallback resultCallback) {
        this.view = pDFView;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        SelectionHandler selectionHandler = this.view.getSelectionHandler();
        // With no active selection nothing is created and the callback is never called.
        if (selectionHandler.isActive()) {
            this.view.postDelayed(new UnderlineResultRunnable(this, selectionHandler, this.view.pdf.getAnnotationService().createUnderlineAnnotation(this.view.getCurrentPage(), selectionHandler.getStartCaret(), selectionHandler.getEndCaret())), 100);
        }
    }
}
