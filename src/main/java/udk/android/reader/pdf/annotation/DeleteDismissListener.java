package udk.android.reader.pdf.annotation;

import android.content.DialogInterface;

/**
 * Runs the action once the delete question is closed, answered either way.
 */
final class DeleteDismissListener implements DialogInterface.OnDismissListener {
	private Runnable action;

	DeleteDismissListener(Runnable action) {
		this.action = action;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.action.run();
	}
}
