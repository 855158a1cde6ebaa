package app.android.util;

import android.app.ProgressDialog;

/**
 * 백그라운드 작업을 실행한 후 UI 쓰레드에서 Progress Dialog 를 종료시킨다.
 * 
 */
final class UiProgressTaskThread extends Thread {

	private Runnable task;
	final ProgressDialog dialog;
	final Runnable onFinish;

	UiProgressTaskThread(final Runnable task, final ProgressDialog dialog, final Runnable onFinish) {
		this.task = task;
		this.dialog = dialog;
		this.onFinish = onFinish;
	}

	@Override
	public final void run() {
		task.run();
		// Called from this background thread, so the dismiss is posted to the main looper;
		// onFinish runs after the dismiss.
		ThreadUtil.checkAndRunOnUiThread(new UiProgressDismissRunnable(this));
	}

} // UiProgressTaskThread
