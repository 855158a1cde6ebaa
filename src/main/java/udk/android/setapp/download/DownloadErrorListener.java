/*
 * Callback through which DownloadService reports a failed download; the message may be empty.
 */
package udk.android.setapp.download;

public interface DownloadErrorListener {
    void onError(String message);
}
