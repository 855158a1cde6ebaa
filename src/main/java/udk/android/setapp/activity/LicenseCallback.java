/*
 * Result listener for the background license check. accept posts the license error dialog to the
 * UI thread, while reject creates and runs a new IntroAsyncTask stored in the activity's authTask.
 */
package udk.android.setapp.activity;

import app.android.util.ResultListener;

final class LicenseCallback implements ResultListener {

	final IntroLicenseThread thread;

	LicenseCallback(IntroLicenseThread thread) {
		this.thread = thread;
	}

	public final void accept(Object result) {
		this.thread.activity.runOnUiThread(new LicenseErrorRunnable(this));
	}

	public final void reject(Object result) {
		this.thread.introActivity.authTask = new IntroAsyncTask(
				this.thread.introActivity, (byte) 0);

		this.thread.introActivity.authTask.execute(new Void[0]);
	}
}
