/*
 * Fetches the content URL on its own thread. A response whose type contains "text" is treated as a
 * server message and reported as an error. Any other type is requested again on a fresh
 * connection, and that stream is passed to a StreamCopyThread.
 */
package udk.android.setapp.download;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import com.draledex.commonlib.util.ResponseChecker;
import com.draledex.commonlib.util.StreamUtil;

final class UrlFetchThread extends Thread {
    final PkCallback parent;
    final String url;

    UrlFetchThread(final PkCallback parent, final String url) {
        this.parent = parent;
        this.url = url;
    }

    @Override
    public final void run() {
        try {
            URL uRequestURL = new URL(this.url);
            URLConnection connection = uRequestURL.openConnection();
            boolean errorOccured = false;
            String errMsg = "";

            // Both outcomes of the text branch report an exception, so a text response never
            // reaches the copy step.
            if (connection.getHeaderField("Content-Type").indexOf("text") >= 0) {
                String resultStr = StreamUtil.readString(connection.getInputStream(), "UTF-8");
                if (ResponseChecker.isDenied(resultStr)) {
                    errorOccured = true;

                    // Removes a leading "DNY," from the response, e.g. "DNY,expired" is reported
                    // as "expired".
                    errMsg = resultStr.replaceAll("^DNY,", "");
                } else {
                    errorOccured = true;

                    errMsg = "MimeType Error";
                }

                if (errorOccured) {
                    this.parent.callback.accept(new Exception(errMsg));
                }
            } else {
                // Reset first, so a missing or unparsable Content-Length leaves zero instead of an
                // earlier value.
                this.parent.downloader.contentLength = 0;

                try {
                    // The first connection's stream is closed, with errors ignored, before a
                    // second connection is opened for the transfer.
                    connection.getInputStream().close();
                } catch (Exception e) {
                }

                connection = StreamUtil.openConnection(uRequestURL);
                try {
                    this.parent.downloader.contentLength = Long.parseLong(connection.getHeaderField("Content-Length"));
                } catch (Exception e) {
                }

                InputStream inputStream = connection.getInputStream();
                DownloadProgress progress = new DownloadProgress(this.parent.downloader);

                StreamCopyThread copyThread = new StreamCopyThread(this, progress, inputStream);
                // run returns here while the copy goes on in the new thread, which calls the
                // callback itself.
                copyThread.start();
            }
        } catch (Exception e) {
            // Any exception in this thread, such as a malformed URL or a connection failure,
            // reaches the callback with its message.
            this.parent.callback.accept(new Exception(e.getMessage()));
        }

    }
}
