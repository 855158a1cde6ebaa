/*
 * Recycles a replaced cache entry's bitmap on its own thread after at least 3000 ms, sleeping in
 * 300 ms steps, so anyone already holding that bitmap keeps it for a while.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

final class RecycleThread extends Thread {
	private RenderThread renderThread;
	private CachedBitmap entry;

	RecycleThread(RenderThread renderThread, CachedBitmap entry) {
		super();
		this.renderThread = renderThread;
		this.entry = entry;
	}

	@Override
	public final void run() {
		long now = System.currentTimeMillis();

		while (System.currentTimeMillis() - now < 3000) {
			ThreadUtil.sleepQuietly(300);
		}

		BitmapCache.recycleEntry(entry);
	}
}
