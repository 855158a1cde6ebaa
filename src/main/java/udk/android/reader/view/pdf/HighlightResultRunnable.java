/*
 * Runs 100 ms after AnnotationFetchRunnable builds a highlight. It ends the text selection, then
 * passes the annotation to the fetcher's callback if one was given.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;

final class HighlightResultRunnable implements Runnable {
    private AnnotationFetchRunnable owner;
    private Annotation annotation;
    private SelectionHandler selectionHandler;

    HighlightResultRunnable(AnnotationFetchRunnable annotationFetchRunnable, SelectionHandler selectionHandler, Annotation annotation) {
        this.owner = annotationFetchRunnable;
        this.selectionHandler = selectionHandler;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // The selection is ended even when no callback is set, and it is always ended before the
        // callback runs.
        this.selectionHandler.deactivate();
        if (this.owner.callback != null) {
            this.owner.callback.onResult(this.annotation);
        }
    }
}
