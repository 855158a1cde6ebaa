/*
 * After a scroll, waits 300 ms and then advances the PDF view one page. It does so only if no
 * newer scroll has replaced the token and the WebView is still at the recorded scrollY.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

final class NextPageCheckThread extends Thread {

    private long pageToken;

    private int scrollY;

    private PageTextView owner;

    NextPageCheckThread(PageTextView view, long _token, int _scrollY) {
        super();

        this.owner = view;
        this.pageToken = _token;
        this.scrollY = _scrollY;
    }

    @Override
    public final void run() {
        try {
            // An interrupted sleep is logged, and the checks below still run.
            Thread.sleep(300);
        } catch (Exception e) {
            LogUtil.e(e);
        }

        if (this.pageToken != owner.scrollToken) {
            return;
        }

        if (owner.webView.getScrollY() != scrollY) {
            return;
        }

        if (owner.pdfView.hasNextPage()) {
            owner.pdfView.updatePage(owner.pdfView.getPage() + 1);
        }
    }
}
