/*
 * Wraps HttpConnectionLegacy's _close in a Runnable, so whichever thread runs it does the closing.
 */
package udk.android.util.http;

final class LegacyCloseTask implements Runnable {

    private HttpConnectionLegacy conn;

    LegacyCloseTask(HttpConnectionLegacy conn) {
        this.conn = conn;
    }

	@Override
	public final void run() {
		conn._close();
	}
}
