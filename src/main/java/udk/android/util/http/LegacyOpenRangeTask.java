/*
 * Runnable that calls HttpConnectionLegacy._open with a URL and inclusive byte bounds on whatever
 * thread runs it, and stores the returned length in the ValueHolder for the caller that joined on
 * it.
 */
package udk.android.util.http;

import app.android.util.ValueHolder;

final class LegacyOpenRangeTask implements Runnable {

    private HttpConnectionLegacy conn;
    private ValueHolder result;
    private String url;
    private int startingByte;
    private int endingByte;

    LegacyOpenRangeTask(HttpConnectionLegacy conn, ValueHolder result, String url, int startingByte, int endingByte) {
        this.conn = conn;
        this.result = result;
        this.url = url;
        this.startingByte = startingByte;
        this.endingByte = endingByte;
    }

	@Override
	public final void run() {
		long x = conn._open(url, startingByte, endingByte);
		result.value = x;
	}
}
