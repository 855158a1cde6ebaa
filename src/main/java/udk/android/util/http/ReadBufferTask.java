/*
 * Runnable that calls _read with a ByteBuffer and a length on the given HttpConnection, and stores
 * the returned int in the ValueHolder for the thread that scheduled it.
 */
package udk.android.util.http;

import java.nio.ByteBuffer;

import app.android.util.ValueHolder;

final class ReadBufferTask implements Runnable {

    private HttpConnection conn;
    private ValueHolder result;
    private ByteBuffer buffer;
    private int length;

    ReadBufferTask(HttpConnection conn, ValueHolder result, ByteBuffer buffer, int length) {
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
