/*
 * Runs on the UI thread after the saveDocument path learns the server version. It closes the
 * spinner and, when the local version differs in either direction, asks whether to sync, with OK
 * starting syncDocument.
 */
package udk.android.reader.pdf.collaboration;

import android.app.AlertDialog;

import udk.android.reader.resource.ResourceStrings;

final class VersionMismatchRunnable implements Runnable {

	final ServerVersionCallback parent;
	private Integer serverVersion;

	VersionMismatchRunnable(ServerVersionCallback serverversioncallback, Integer integer) {
		parent = serverversioncallback;
		serverVersion = integer;
	}

	@Override
	public final void run() {
		parent.parent.progressDialog.dismiss();
		// Equal versions end the flow here, with no dialog.
		if (parent.parent.manager.localVersion != serverVersion.intValue()) {
			(new android.app.AlertDialog.Builder(parent.parent.context))
		              .setTitle(ResourceStrings.notifyLabel)
		              .setMessage(ResourceStrings.syncQuestion)
		              .setPositiveButton(ResourceStrings.okLabel, new ReloadClickListener(this))
		              .setNegativeButton(ResourceStrings.cancelLabel, new CancelClickListener(this))
		              .show();
		}
	}
}
