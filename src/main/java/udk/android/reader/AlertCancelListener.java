/*
 * Cancelling the alert clears the owner's doneFlag.success, which ends the wait loop in
 * JavaScriptService.callbackAlert(String).
 */
package udk.android.reader;

import android.content.DialogInterface;

final class AlertCancelListener implements DialogInterface.OnCancelListener {
	private AlertRunnable owner;

	AlertCancelListener(AlertRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onCancel(DialogInterface dialogInterface) {
		this.owner.doneFlag.success = false;
	}
}
