/*
 * Pending-touch callback created by ScrapLoadCallback. On any result it switches the scrap manager
 * to its next scrap, but only when hasNext reports one; the result value is ignored.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class ScrapSwitchCallback implements ResultCallback {
    private ScrapLoadCallback parent;

    ScrapSwitchCallback(ScrapLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object obj) {
        if (this.parent.pdfView.scrapManager.hasNext()) {
            this.parent.pdfView.scrapManager.switchTo(this.parent.pdfView.scrapManager.next());
        }
    }
}
