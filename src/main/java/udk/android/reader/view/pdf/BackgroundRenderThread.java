package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

/**
 * Runs the renderer's task over and over, a frame apart, while the renderer runs, until it is
 * stopped.
 */
final class BackgroundRenderThread extends Thread {

	private static final long FRAME_MILLIS = 30L;

	private BackgroundRenderer owner;
	private Runnable task;

	BackgroundRenderThread(BackgroundRenderer owner, Runnable task) {
		this.owner = owner;
		this.task = task;
		setDaemon(true);
	}

	@Override
	public final void run() {
		while (!this.owner.stopRequested) {
			if (this.owner.running) {
				this.task.run();
			}
			ThreadUtil.sleepQuietly(FRAME_MILLIS);
		}
	}
}
