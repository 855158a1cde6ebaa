/*
 * Flushes the view's pending work only while the selection handler has a selection; without one,
 * running this has no effect.
 */
package udk.android.reader.view.pdf;

final class FlushPendingTask implements Runnable {

    private PDFView view;

    FlushPendingTask(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.getSelectionHandler().hasSelection()) {
            this.view.flushPending();
        }
    }
}
