/*
 * On result, switches the view's scrap manager to the loaded freeform scrap. It then registers a
 * pending touch handler whose result moves on to the next scrap, if there is one.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.view.pdf.scrap.FreeformScrap;
import app.android.util.ResultCallback;

final class ScrapLoadCallback implements ResultCallback {
    final PDFView pdfView;

    ScrapLoadCallback(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public final void onResult(Object obj) {
        FreeformScrap scrap = (FreeformScrap) obj;
        this.pdfView.scrapManager.switchTo(scrap);
        PDFTouchHandler.addPendingTouchHandler(new ScrapSwitchCallback(this));
    }
}
