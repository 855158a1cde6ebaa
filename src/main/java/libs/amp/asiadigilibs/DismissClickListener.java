/*
 * Handles "No" on the download dialog that VersionResultTask shows, closing the dialog without
 * starting any download.
 */
package libs.amp.asiadigilibs;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
	final VersionResultTask parent;
	
	DismissClickListener(VersionResultTask parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.broadcaster.alertDialogDownload.dismiss();
	}
}
