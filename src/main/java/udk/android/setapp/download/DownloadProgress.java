/*
 * Download state shared between the copy thread and its owner: the bytes written so far and a flag
 * that stops the copy.
 */
package udk.android.setapp.download;

public final class DownloadProgress {
    public long bytesDownloaded;
    public boolean cancelled;

    final ContentDownloader downloader;

    public DownloadProgress(ContentDownloader downloader) {
        this.downloader = downloader;
    }
}
