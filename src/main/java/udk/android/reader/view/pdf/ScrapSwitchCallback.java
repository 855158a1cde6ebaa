package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class ScrapSwitchCallback implements ResultCallback {
    private ScrapLoadCallback parent;

    ScrapSwitchCallback(ScrapLoadCallback parent) {
        this.parent = parent;
    }

    @Override
    public final void onResult(Object obj) {
        // This switches only when another scrap exists. At the end of the sequence the result is
        // ignored.
        if (this.parent.pdfView.scrapSwitcher.hasNext()) {
            this.parent.pdfView.scrapSwitcher.switchTo(this.parent.pdfView.scrapSwitcher.next());
        }
    }
}
