/*
 * Runs the task on its own thread, then queues hide-and-finish work onto the main looper so it
 * happens on the UI thread.
 */
package app.android.util;

final class CustomProgressTaskThread extends Thread {

	private Runnable task;
	/**
	 * Package-visible so CustomProgressFinishRunnable can read it; may be null.
	 */
	final Runnable onFinish;

	CustomProgressTaskThread(final Runnable task, final Runnable onFinish) {
		this.task = task;
		this.onFinish = onFinish;
	}

	@Override
	public final void run() {
		task.run();
		ThreadUtil.checkAndRunOnUiThread( new CustomProgressFinishRunnable(this) );
	}
	
} // CustomProgressTaskThread
