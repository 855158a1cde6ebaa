package udk.android.setapp.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Shows the loading view while a page loads and hides it when loading finishes. progressBar may be
 * null, so it is checked every time.
 */
final class MoreAppWebViewClient extends WebViewClient {

    private final MoreAppActivity activity;

    MoreAppWebViewClient(MoreAppActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.GONE);

    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);

        if (activity.progressBar != null)
            activity.progressBar.setVisibility(View.VISIBLE);

    }
}
