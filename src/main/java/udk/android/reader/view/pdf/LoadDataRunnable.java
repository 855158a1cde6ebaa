/*
 * Loads the HTML built by NightModeThread into the page text view's WebView, holding webViewLock
 * so this load does not overlap other WebView work done under that lock.
 */
package udk.android.reader.view.pdf;

import android.os.Build;

final class LoadDataRunnable implements Runnable {

    private NightModeThread owner;

    private String html;

    LoadDataRunnable(NightModeThread _owner, String _html) {
        super();

        this.owner = _owner;
        this.html = _html;
    }

    @Override
    public final void run() {
        synchronized (owner.owner.webViewLock) {
            // From API 11 the variant with a null base URL is used; older versions fall back to
            // loadData.
            if (Build.VERSION.SDK_INT >= 11) {
                owner.owner.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);

            } else {
                owner.owner.webView.loadData(html, "text/html", "UTF-8");
            }
        }
    }
}
