/*
 * On the UI thread after a background task, hides the progress listener that ThreadUtil holds at
 * that moment, then runs any finish callback.
 */
package app.android.util;

final class CustomProgressFinishRunnable implements Runnable {

	private CustomProgressTaskThread owner;
	
	CustomProgressFinishRunnable(CustomProgressTaskThread owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		ThreadUtil.customProgress.hide();

		// run after finish runnable
		if ( owner.onFinish != null ) {
			owner.onFinish.run();
		}
	}
	
} // CustomProgressFinishRunnable
