package udk.android.setapp.activity;

final class CoverImageSaveUiRunnable implements Runnable {

	final CoverImageSaveRunnable task;

	CoverImageSaveUiRunnable(CoverImageSaveRunnable task) {
		this.task = task;
	}

	public final void run() {
		MainActivity.access$2900(this.task.activity, this.task.coverIndex);
	}
}
