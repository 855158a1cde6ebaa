/*
 * When the error message closes, this dismisses the download dialog too and then clears its prompt
 * reference so a later error can show another.
 */
package udk.android.setapp.dialog;

import android.content.DialogInterface;

final class DownloadDismissListener implements DialogInterface.OnDismissListener {
	final DownloadDialog dialog;

	DownloadDismissListener(DownloadDialog parent) {
		dialog = parent;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		this.dialog.dismiss();
		this.dialog.cancelDialog = null;
	}
}
