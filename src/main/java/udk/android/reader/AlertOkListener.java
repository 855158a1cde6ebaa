/*
 * Pressing OK clears the owner's doneFlag.success, which ends the polling loop in
 * JavaScriptService.callbackAlert(String).
 */
package udk.android.reader;

import android.content.DialogInterface;

final class AlertOkListener implements DialogInterface.OnClickListener {
	private AlertRunnable owner;

	AlertOkListener(AlertRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		this.owner.doneFlag.success = false;
	}
}
