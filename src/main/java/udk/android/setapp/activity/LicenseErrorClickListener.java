/*
 * OK handler for the license error dialog; it finishes the intro activity, reached through the
 * runnable, then the callback, then the thread.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class LicenseErrorClickListener implements DialogInterface.OnClickListener {

	final LicenseErrorRunnable runnable;

	LicenseErrorClickListener(LicenseErrorRunnable runnable) {
		this.runnable = runnable;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.runnable.callback.thread.introActivity.finish();
	}
}
