/*
 * After a scroll, waits 300 ms and then moves to the previous page. It does so only if the scroll
 * token still matches, the recorded position was the top, and the WebView has not moved since.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

final class PrevPageCheckThread extends Thread {

    private long pageToken;

    private int scrollY;

    private PageTextView owner;

    PrevPageCheckThread(PageTextView view, long _token, int _scrollY) {
        super();

        this.owner = view;
        this.pageToken = _token;
        this.scrollY = _scrollY;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(300);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (this.pageToken != this.owner.scrollToken) {
            return;
        }

        // Only a scroll that stopped at the top (scrollY 0) can turn back a page. For example, a
        // stop at 40 returns here at once.
        if (this.scrollY != 0) {
            return;
        }

        if (this.owner.webView.getScrollY() != this.scrollY) {
            return;
        }

        if (this.owner.pdfView.hasPrevPage()) {
            this.owner.pdfView.updatePage(this.owner.pdfView.getPage() - 1);
        }
    }
}
