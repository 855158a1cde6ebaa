package app.android.util;

final class ProgressDismissRunnable implements Runnable {

	private ProgressTaskThread owner;
	
	ProgressDismissRunnable(ProgressTaskThread owner) {
		this.owner = owner;
	}

	/**
	 * Runs on the UI thread. The dialog is dismissed before onFinish, and a null onFinish is
	 * skipped.
	 */
	@Override
	public final void run() {
		// dismiss progress bar
		owner.dialog.dismiss();

		// run after finish runnable
		if (owner.onFinish != null) {
			owner.onFinish.run();
		}
	}

} // ProgressDismissRunnable
