/*
 * Sleeps for the owning ToastExitTask's delay, then ends the process; an interrupted or failed
 * sleep is logged and the exit still happens.
 */
package app.android.util;

final class DelayedExitThread extends Thread {

	private ToastExitTask exitTask;
	
	DelayedExitThread(ToastExitTask exitTask) {
		this.exitTask = exitTask;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(exitTask.delayMillis);
		} catch (Exception e) {
			LogUtil.d(e);
		}
		System.exit(0);
	}

} // DelayedExitThread
