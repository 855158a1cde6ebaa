/*
 * Copies a response stream into the local file on its own thread, adding to the progress count and
 * stopping early once cancelled. It then reports the local path or a failure through the original
 * download callback.
 */
package udk.android.setapp.download;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import com.draledex.commonlib.util.ResourceCloser;

final class StreamCopyThread extends Thread {
    final UrlFetchThread fetcher;
    final DownloadProgress progress;
    final InputStream input;

    StreamCopyThread(final UrlFetchThread fetcher, final DownloadProgress progress, final InputStream input) {
        this.fetcher = fetcher;
        this.progress = progress;
        this.input = input;
    }

    @Override
    public final void run() {
        File f = null;
        boolean downloaded = false;

        FileOutputStream output = null;
        try {
            // Set true before any work, so only an exception turns the result into a failure; a
            // cancelled copy still reports the path as downloaded.
            downloaded = true;

            f = new File(this.fetcher.parent.localPath);
            File e = f.getParentFile();
            // Creates missing parent folders so the output stream can be opened.
            if (!e.exists()) {
                e.mkdirs();
            }

            try {
                output = new FileOutputStream(f);
                byte[] buffer = new byte[10240];

                // Checks the cancel flag before each read of up to 10240 bytes; a negative read
                // marks the end of the stream.
                while (true) {
                    if (!this.progress.cancelled) {
                        int read = this.input.read(buffer);

                        if (read >= 0) {
                            output.write(buffer, 0, read);
                            progress.bytesDownloaded += read;
                        } else {
                            break;
                        }
                    } else {
                        break;
                    }
                }

                output.flush();
            } finally {
                // Both streams are closed even if the copy throws.
                ResourceCloser.closeAll(new Object[]{input, output});
            }

            // A cancelled copy leaves a partial file, so it is removed here.
            if (this.progress.cancelled) {
                f.delete();
            }
        } catch (Exception ex) {
            downloaded = false;
        }

        if (downloaded) {
            this.fetcher.parent.callback.reject(this.fetcher.parent.localPath);
        } else {
            this.fetcher.parent.callback.accept(new Exception("다운로드를 실패하였습니다."));
        }

    }

}
