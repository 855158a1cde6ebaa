/*
 * Second pass after NightModeThread's first load, posted 300 ms later. Under webViewLock it
 * invalidates and reloads the WebView, and from API 11 it loads the same HTML again.
 */
package udk.android.reader.view.pdf;

import android.os.Build;

final class ReloadRunnable implements Runnable {

    private NightModeThread owner;

    private String html;

    ReloadRunnable(NightModeThread thread, String data) {
        super();

        this.owner = thread;
        this.html = data;
    }

    @Override
    public final void run() {
        synchronized (owner.owner.webViewLock) {
            owner.owner.webView.invalidate();
            owner.owner.webView.reload();
            if (Build.VERSION.SDK_INT >= 11) {
                owner.owner.webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
            }
        }
    }
}
