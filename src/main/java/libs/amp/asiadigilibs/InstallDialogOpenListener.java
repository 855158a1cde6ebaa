/*
 * Handles the confirm button of the Broadcaster's install dialog: it starts the stored intent
 * through the Broadcaster first and only then dismisses the dialog.
 */
package libs.amp.asiadigilibs;

import android.content.DialogInterface;
import android.content.Intent;

final class InstallDialogOpenListener implements DialogInterface.OnClickListener {
	final Broadcaster broadcaster;
	final Intent intent;

	InstallDialogOpenListener(Broadcaster broadcaster, Intent intent) {
		this.broadcaster = broadcaster;
		this.intent = intent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.broadcaster.startActivity(this.intent);
		this.broadcaster.alertDialogInstall.dismiss();
	}
}
