/*
 * Used by SystemUtil.uiExecuteBackgroundWithProgressDialog: runs the task on this thread, then
 * hands dismissal off.
 */
package app.android.util;

import android.app.ProgressDialog;

final class ProgressTaskThread extends Thread {

	private Runnable task;
	final ProgressDialog dialog;
	final Runnable onFinish;

	ProgressTaskThread(final Runnable task, final ProgressDialog dialog, final Runnable onFinish) {
		this.task = task;
		this.dialog = dialog;
		this.onFinish = onFinish;
	}

	@Override
	public final void run() {
		task.run();
		// Posting through the dialog's decor view runs the dismissal and onFinish on the UI
		// thread.
		dialog.getWindow().getDecorView().post(new ProgressDismissRunnable(this));
	}

} // ProgressTaskThread
