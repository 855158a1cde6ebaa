/*
 * Handles the No button of the save-changes dialog by running the action without saving or calling
 * the callback.
 */
package udk.android.reader.view.pdf.ui;

import android.content.DialogInterface;

final class RunClickListener implements DialogInterface.OnClickListener {

	private ConfirmCallback parent;

	RunClickListener(ConfirmCallback parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.parent.action.run();
	}
}
