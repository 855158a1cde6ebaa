/*
 * Runnable that runs the byte-array variant of HttpConnectionLegacy._read and stores the copied
 * byte count in the ValueHolder for the joining caller.
 */
package udk.android.util.http;

import app.android.util.ValueHolder;

final class LegacyReadBytesTask implements Runnable {

    private HttpConnectionLegacy conn;
    private ValueHolder result;
    private byte[] bytes;

    LegacyReadBytesTask(HttpConnectionLegacy conn, ValueHolder result, byte[] bytes) {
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
