/*
 * Runnable that calls the URL-only _open on the given HttpConnection and stores the returned long
 * in the ValueHolder for the thread that scheduled it.
 */
package udk.android.util.http;

import app.android.util.ValueHolder;

final class OpenUrlTask implements Runnable {

    private HttpConnection conn;
    private ValueHolder result;
    private String url;

    OpenUrlTask(HttpConnection conn, ValueHolder result, String url) {
        this.conn = conn;
        this.result = result;
        this.url = url;
    }

	@Override
	public final void run() {
		long x = conn._open(url);
		result.value = x;
	}
}
