/*
 * Polls the view's height every 100 ms until it is positive, then runs the task on this background
 * thread rather than the UI thread; width is not checked.
 */
package app.android.util;

import android.view.View;

final class ViewReadyThread extends Thread {

	private View view;
	private Runnable task;

	ViewReadyThread(final View target, final Runnable task) {
		this.view = target;
		this.task = task;
	}

	@Override
	public final void run() {
		while (view.getHeight() <= 0) {
			try {
				Thread.sleep(100);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		}
		task.run();
	}

} // ViewReadyThread
