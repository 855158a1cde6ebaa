/*
 * Success path of a SaveAsThread, run once the view has a loaded document. It hides progress,
 * closes the dialog, restores an optional text selection and reports success.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.TextBounds;
import app.android.util.LogUtil;

final class DocumentOpenWaiter implements Runnable {
    private TextBounds first;
    private TextBounds second;
    private SaveAsThread parent;

    DocumentOpenWaiter(SaveAsThread parent, TextBounds first, TextBounds second) {
        this.parent = parent;
        this.first = first;
        this.second = second;
    }

    /**
     * Polls every 100 ms until the view is loaded and the document reports a page above zero; an
     * exception while sleeping is logged and polling goes on.
     */
    @Override
    public final void run() {
        // Wait until the page is laid out and shown
        while (!this.parent.pdfView.isLoaded() || this.parent.pdfView.pdf.getPage() <= 0) {
            try {
                Thread.sleep(100L);
            } catch (Exception e) {
                LogUtil.e(e);
            }
        }

        this.parent.pdfView.hideProgress();
        this.parent.dialog.dismiss();

        // The selection is restored only when both text bounds are present.
        if (this.first != null && this.second != null) {
            this.parent.pdfView.getSelectionHandler().setSelection(this.first, this.second);
        }

        if (this.parent.callback != null) {
            this.parent.callback.onSuccess();
        }
    }
}
