/*
 * Wraps HttpConnection's _close in a Runnable, so whichever thread runs it does the closing.
 */
package udk.android.util.http;

final class CloseTask implements Runnable {

    private HttpConnection conn;

    CloseTask(HttpConnection conn) {
        this.conn = conn;
    }

	@Override
	public final void run() {
		conn._close();
	}
}
