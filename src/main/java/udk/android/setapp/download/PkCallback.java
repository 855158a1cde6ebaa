/*
 * Handles the DRM key request. On failure (accept) it reports a fixed error to the download
 * callback. On success (reject) it appends the returned key string to the request URL and starts a
 * UrlFetchThread for it.
 */
package udk.android.setapp.download;

import app.android.util.ResultListener;

final class PkCallback implements ResultListener {
    final ContentDownloader downloader;
    final String requestUrl;
    final ResultListener callback;
    final String localPath;

    PkCallback(final ContentDownloader downloader, final String requestUrl, final ResultListener callback, final String localPath) {
        this.downloader = downloader;
        this.requestUrl = requestUrl;
        this.callback = callback;
        this.localPath = localPath;
    }

    @Override
    public final void accept(Object obj) {
        this.callback.accept(new Exception("보안키 취득에 실패하였습니다."));
    }

    @Override
    public final void reject(Object obj) {
        String pk = (String) obj;
        // Uses "&" if the URL already has a query, otherwise "?"; e.g. "a?x=1" with key "k=2"
        // becomes "a?x=1&k=2".
        String finalUrl = this.requestUrl + (this.requestUrl.indexOf('?') >= 0 ? "&" : "?") + pk;
        new UrlFetchThread(this, finalUrl).start();
    }

}
