/*
 * Runnable that calls the byte-array _read on the given HttpConnection and stores the returned int
 * in the ValueHolder for the thread that scheduled it.
 */
package udk.android.util.http;

import app.android.util.ValueHolder;

final class ReadBytesTask implements Runnable {

    private HttpConnection conn;
    private ValueHolder result;
    private byte[] bytes;

    ReadBytesTask(HttpConnection conn, ValueHolder result, byte[] bytes) {
        this.conn = conn;
        this.result = result;
        this.bytes = bytes;
    }

	@Override
	public final void run() {
		int x = conn._read(bytes);
		result.value = x;
	}
}
