/*
 * Clears the download dialog's cancel prompt reference when that prompt closes, so a later close
 * tap can build a new one.
 */
package udk.android.setapp.dialog;

import android.content.DialogInterface;

final class DownloadCancelDismissListener implements DialogInterface.OnDismissListener {
	final DownloadClickListener clickHandler;

	DownloadCancelDismissListener(DownloadClickListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		clickHandler.dialog.cancelDialog = null;
	}
}
