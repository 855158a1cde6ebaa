/*
 * Handles the cancel button of the Broadcaster's install dialog: it puts a prompt in the
 * Broadcaster's info view and then dismisses that dialog.
 */
package libs.amp.asiadigilibs;

import android.content.DialogInterface;

final class InstallDialogCancelListener implements DialogInterface.OnClickListener {

	final Broadcaster broadcaster;

	InstallDialogCancelListener(Broadcaster broadcaster) {
		this.broadcaster = broadcaster;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.broadcaster.info.setText("Please install ASIADIGI to use content");
		this.broadcaster.alertDialogInstall.dismiss();
	}
}
