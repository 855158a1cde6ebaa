/*
 * Carries arguments to ThreadUtil.uiBackgroundExecuteWithProgressDialog.
 * backgroundExecuteWithProgressDialog passes it to checkAndRunOnUiThread, so the progress display
 * is shown from the UI thread even when the caller is on a background thread.
 */
package app.android.util;

import android.content.Context;

final class ProgressDialogRunnable implements Runnable {

	private Context context;
	private String message;
	private Runnable task;
	private Runnable onFinish;

	ProgressDialogRunnable(Context context, final String message, final Runnable task, final Runnable onFinish) {
		this.context = context;
		this.message = message;
		this.task = task;
		this.onFinish = onFinish;
	}

	@Override
	public final void run() {
		ThreadUtil.uiBackgroundExecuteWithProgressDialog(context, message, task, onFinish);
	}

} // ProgressDialogRunnable
