package app.android.util;

final class UiProgressDismissRunnable implements Runnable {

	private UiProgressTaskThread owner;
	
	UiProgressDismissRunnable(UiProgressTaskThread owner) {
		this.owner = owner;
	}

	/**
	 * Dismisses before onFinish, so the callback sees the dialog already closed; a null onFinish
	 * is skipped.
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

} // UiProgressDismissRunnable
