/*
 * Handles the Cancel button of the save-changes dialog by reporting false to the requesting
 * callback.
 */
package udk.android.reader.view.pdf.ui;

import android.content.DialogInterface;

final class CancelClickListener implements DialogInterface.OnClickListener {

	private ConfirmCallback parent;

	CancelClickListener(ConfirmCallback parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// The callback is optional, and the parent's action is not run on this path.
		if (this.parent.callback != null) {
			this.parent.callback.onResult(false);
		}
	}
}
