/*
 * Keeps link navigation inside the same WebView: each requested URL is loaded into that view, and
 * returning true stops the default handling.
 */
package udk.android.reader.view.pdf;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class ContentWebViewClient extends WebViewClient {

    private ImageSlideHost owner;

    ContentWebViewClient(ImageSlideHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        view.loadUrl(url);
        return true;
    }

}
