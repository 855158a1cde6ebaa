/*
 * Resets the activity's dialog field to null when the dialog is dismissed, so it holds no closed
 * dialog.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class FillBlankDismissListener implements DialogInterface.OnDismissListener {

	final FillBlankActivity activity;

	FillBlankDismissListener(FillBlankActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {
		this.activity.dialog = null;
	}
}
