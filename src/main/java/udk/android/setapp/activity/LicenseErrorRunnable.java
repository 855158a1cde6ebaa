/*
 * Shows a non-cancelable license error alert on the thread's activity. Its only way out is OK,
 * which finishes the intro activity.
 */
package udk.android.setapp.activity;

import android.app.AlertDialog;

final class LicenseErrorRunnable implements Runnable {

	final LicenseCallback callback;

	LicenseErrorRunnable(LicenseCallback callback) {
		this.callback = callback;
	}

	public final void run() {

		new AlertDialog.Builder(this.callback.thread.activity)
				.setMessage("Expired or Wrong Licence Key!!").setCancelable(false)
				.setPositiveButton(android.R.string.ok, new LicenseErrorClickListener(this)).show();
	}
}
