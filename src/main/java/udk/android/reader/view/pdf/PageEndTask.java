/*
 * Clears the view's selection when one exists; if the selection handler has no selection, running
 * this changes nothing.
 */
package udk.android.reader.view.pdf;

final class PageEndTask implements Runnable {

    private PDFView view;

    PageEndTask(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (this.view.getSelectionHandler().hasSelection()) {
            this.view.clearSelection();
        }
    }
}
