/*
 * Runnable wrapper that moves the fill-blank activity to its answer page when run.
 */
package udk.android.setapp.activity;

final class FillBlankRefreshRunnable implements Runnable {
	final FillBlankActivity activity;
	
	FillBlankRefreshRunnable(FillBlankActivity activity) {
		this.activity = activity;
	}

	public final void run() {
		this.activity.goToAnswerPage();
	}
}
