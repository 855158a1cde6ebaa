/*
 * Runs 100 ms after AnnotationLoadRunnable builds an underline. It ends the text selection, then
 * passes the annotation to the loader's callback if one was given.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;

final class UnderlineResultRunnable implements Runnable {
    private AnnotationLoadRunnable owner;
    private Annotation annotation;
    private SelectionHandler selectionHandler;

    UnderlineResultRunnable(AnnotationLoadRunnable annotationLoadRunnable, SelectionHandler selectionHandler, Annotation annotation) {
        this.owner = annotationLoadRunnable;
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
