/*
 * Click handler for the OK button of the MessageDialogRunnable dialog; it finishes the activity
 * that runnable holds and does not end the process.
 */
package app.android.util;

import android.content.DialogInterface;

final class FinishClickListener implements DialogInterface.OnClickListener {

	private MessageDialogRunnable owner;

	FinishClickListener(MessageDialogRunnable owner) {
		this.owner = owner;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// close activity
		owner.activity.finish();
	}

} // FinishClickListener
