/*
 * Handles the Yes button of the save-changes dialog by saving the document before the pending
 * action runs.
 */
package udk.android.reader.view.pdf.ui;

import android.content.DialogInterface;

final class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ConfirmCallback parent;

	private Boolean confirmed;

	ConfirmClickListener(ConfirmCallback parent, Boolean confirmed) {
		this.parent = parent;
		this.confirmed = confirmed;
	}

	public final void onClick(DialogInterface dialog, int which) {
		// trySave is attempted only when the flag is true. If the flag is false or trySave fails,
		// the asynchronous save reports to the callback, and the action is not run.
		boolean saved = this.confirmed ? this.parent.controller.pdfView.trySave() : false;
		if (saved) {
			this.parent.action.run();
		} else {
			this.parent.controller.pdfView.save(new ConfirmResultCallback(this));
		}
	}
}
