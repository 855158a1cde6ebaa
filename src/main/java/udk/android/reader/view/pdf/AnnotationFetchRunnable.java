/*
 * Builds a highlight annotation over the active text selection on the current page. It then posts
 * HighlightResultRunnable 100 ms later, which ends the selection and reports the annotation.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class AnnotationFetchRunnable implements Runnable {
    /**
     * Read by HighlightResultRunnable through this owner. If it is null, nothing is reported.
     */
    final ResultCallback callback;
    private PDFView view;

    AnnotationFetchRunnable(PDFView pDFView, ResultCallback resultCallback) {
        this.view = pDFView;
        this.callback = resultCallback;
    }

    @Override
    public final void run() {
        SelectionHandler selectionHandler = this.view.getSelectionHandler();
        // With no active selection nothing is created and the callback is never called.
        if (selectionHandler.isActive()) {
            this.view.postDelayed(new HighlightResultRunnable(this, selectionHandler, this.view.pdf.getAnnotationService().createHighlightAnnotation(this.view.getCurrentPage(), selectionHandler.getStartCaret(), selectionHandler.getEndCaret())), 100);
        }
    }
}
