/*
 * Opens the key-bearing URL on its own thread. A text Content-Type means no file was sent. In that
 * case the body becomes an error, with a leading DNY, removed when the checker marks it as denied.
 * Otherwise a second connection is opened, its Content-Length is stored on the dialog, and a
 * FileWriteThread is started on its stream. Any exception goes to the callback's accept.
 */
package udk.android.setapp.dialog;

import java.net.URL;
import java.net.URLConnection;

import com.draledex.commonlib.util.ResponseChecker;
import com.draledex.commonlib.util.StreamUtil;

final class UrlFetchThread extends Thread {

	final PkCallback owner;
	final String url;

	UrlFetchThread(PkCallback owner, String url) {
		this.owner = owner;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			URL url = new URL(this.url);

			URLConnection conn = url.openConnection();

			if(conn.getHeaderField("Content-Type").indexOf("text") >= 0) {
				String contents = StreamUtil.readString(conn.getInputStream(), "UTF-8");

				if(ResponseChecker.isDenied(contents))
					this.owner.callback.accept(new Exception(contents.replaceAll("^DNY,", "")));
				else
					this.owner.callback.accept(new Exception("MimeType Error"));
			}

			else {
				// Reset first, so that a missing or unparseable Content-Length, whose exception is
				// ignored below, leaves 0 rather than an earlier download's size.
				this.owner.dialog.contentLength = 0L;

				conn = StreamUtil.openConnection(url);

				try {
					this.owner.dialog.contentLength = Long.parseLong(conn.getHeaderField("Content-Length"));
				} catch (Exception e) {}

				FileWriteThread fwt = new FileWriteThread(this, new DownloadState(this.owner.dialog), conn.getInputStream());
				fwt.start();
			}
		} catch (Exception e) {
			this.owner.callback.accept(new Exception(e.getMessage()));
		}

		return;
	}

}
