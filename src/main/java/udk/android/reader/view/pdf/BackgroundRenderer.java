/*
 * Owns a single BackgroundRenderThread for a PDF. start creates and starts that thread only when
 * none exists yet; after that it only sets running, and the runnable is not used. stop raises
 * stopRequested, clears running and waits for a live thread to end.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.PDF;
import app.android.util.ThreadUtil;

public final class BackgroundRenderer {
	PDF pdf;
	Thread thread;
	boolean stopRequested;
	boolean running;

	public BackgroundRenderer(PDF pdf) {
		this.pdf = pdf;
	}

	public final void stop() {
		stopRequested = true;
		running = false;
		if (thread != null && thread.isAlive()) {
			ThreadUtil.joinQuietly(thread);
		}
	}

	public final synchronized void start(Runnable r) {
		running = true;
		if (thread == null) {
			stopRequested = false;

			thread = new BackgroundRenderThread(this, r);
			thread.start();
		}
	}
}
