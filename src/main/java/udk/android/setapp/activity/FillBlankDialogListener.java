/*
 * Handles exit-dialog choices for the fill-blank activity: exit finishes it, retry clears
 * dialogShown and restarts, and the fill-blank choice does nothing.
 */
package udk.android.setapp.activity;

import udk.android.setapp.dialog.ExitDialogListener;

final class FillBlankDialogListener implements ExitDialogListener {

	final FillBlankActivity activity;

	FillBlankDialogListener(FillBlankActivity activity) {
		this.activity = activity;
	}

	public final void onExit() {
		this.activity.finish();
	}

	public final void onFillBlank() {
	}

	public final void onRetry() {

		this.activity.dialogShown = false;
		this.activity.restart();
	}
}
