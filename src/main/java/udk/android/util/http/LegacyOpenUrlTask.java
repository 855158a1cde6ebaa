/*
 * Runnable that runs the URL-only HttpConnectionLegacy._open and stores the probed length in the
 * ValueHolder for the joining caller.
 */
package udk.android.util.http;

import app.android.util.ValueHolder;

final class LegacyOpenUrlTask implements Runnable {

    private HttpConnectionLegacy conn;
    private ValueHolder result;
    private String url;

    LegacyOpenUrlTask(HttpConnectionLegacy conn, ValueHolder result, String url) {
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
