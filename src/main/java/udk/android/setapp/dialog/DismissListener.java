/*
 * Handles the download dialog's dismissal by clearing its messageDialog reference, then calling
 * dismiss on that same download dialog.
 */
package udk.android.setapp.dialog;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnDismissListener {

	final FileDownloadDialog dialog;

	DismissListener(FileDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onDismiss(DialogInterface di) {
		this.dialog.messageDialog = null;
		this.dialog.dismiss();
		return;
	}

}
