/*
 * Applies the pattern background for the saved cover index on the UI thread, after the blurred
 * cover has been written.
 */
package udk.android.setapp.activity;

final class CoverImageSaveUiRunnable implements Runnable {

	final CoverImageSaveRunnable task;

	CoverImageSaveUiRunnable(CoverImageSaveRunnable task) {
		this.task = task;
	}

	public final void run() {
		this.task.activity.applyPatternBackground(this.task.coverIndex);
	}
}
