/*
 * Creates a fresh IntroAsyncTask, stores it in the activity's authTask and executes it, but only
 * when LicenseGate.licensed is set; otherwise it does nothing.
 */
package udk.android.setapp.activity;

import udk.android.setapp.core.LicenseGate;

final class IntroTaskRunnable implements Runnable {

	final IntroActivity activity;

	IntroTaskRunnable(IntroActivity activity) {
		this.activity = activity;
	}

	public final void run() {

		if (LicenseGate.licensed) {
			this.activity.authTask = new IntroAsyncTask(this.activity,
					(byte) 0);

			this.activity.authTask.execute(new Void[0]);
		}
	}
}
