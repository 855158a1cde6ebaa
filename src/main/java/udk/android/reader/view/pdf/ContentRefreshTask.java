/*
 * Refreshes the view's content, but only while the selection handler has a selection; otherwise
 * running this does nothing.
 */
package udk.android.reader.view.pdf;

final class ContentRefreshTask implements Runnable {

    private PDFView view;

    ContentRefreshTask(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.getSelectionHandler().hasSelection()) {
            this.view.refreshContent();
        }
    }
}
