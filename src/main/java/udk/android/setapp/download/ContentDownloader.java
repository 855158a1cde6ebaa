/*
 * Starts one protected download. It asks DRMService for a key using the key-request URL given at
 * construction, then hands the outcome to a PkCallback that fetches requestUrl into localPath and
 * reports to downloadFileCallback.
 */
package udk.android.setapp.download;

import udk.android.drm.DRMService;
import app.android.util.ResultListener;

public final class ContentDownloader {
    private String tag = "UDownloader";
    long contentLength;
    private String url;

    public ContentDownloader(String pkRequestUrl) {
        this.url = pkRequestUrl;
    }

    public final void download(String requestUrl, String params, final String localPath, final ResultListener downloadFileCallback) {
        DRMService.getInstance().getPkAndCreateEncParam(this.url, params, new PkCallback(this, requestUrl, downloadFileCallback, localPath));
    }

}
