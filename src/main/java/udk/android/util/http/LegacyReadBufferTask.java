/*
 * Runnable that runs the ByteBuffer variant of HttpConnectionLegacy._read with the given maximum
 * length and stores the number of bytes copied in the ValueHolder, which the joining caller
 * returns.
 */
package udk.android.util.http;

import java.nio.ByteBuffer;

import app.android.util.ValueHolder;

final class LegacyReadBufferTask implements Runnable {

    private HttpConnectionLegacy conn;
    private ValueHolder result;
    private ByteBuffer buffer;
    private int length;

    LegacyReadBufferTask(HttpConnectionLegacy conn, ValueHolder result, ByteBuffer buffer, int length) {
        this.conn = conn;
        this.result = result;
        this.buffer = buffer;
        this.length = length;
    }

	@Override
	public final void run() {
		int x = conn._read(buffer, length);
		result.value = x;
	}
}
