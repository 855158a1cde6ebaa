/*
 * Runs after the version lookup and decides the next step. If the market app is installed, it
 * sends the subscription request and deletes any leftover downloaded APK. Otherwise it offers to
 * install an APK already on disk, or to download one, unless a dialog is already showing or a
 * download is running.
 */
package libs.amp.asiadigilibs;

import android.app.AlertDialog;

import java.io.File;

import libs.amp.asiadigilibs.server.receiver.Version;

final class VersionResultTask implements Runnable {
	final Broadcaster broadcaster;
	final Version version;
	
	VersionResultTask(Broadcaster broadcaster, Version version) {
		this.broadcaster = broadcaster;
		this.version = version;
	}
	
	@Override
	public final void run() {
		File apk = new File(broadcaster.getFilesDir(), "latest.apk");
		if(Broadcaster.isAppInstalled(broadcaster.getApplicationContext(), "produk.market.amp.asiadigi")) {
			broadcaster.send();
			if (apk.exists()){
				apk.delete();
			}
		} else {
			broadcaster.info.setText("Please install PLAYPORT to use content");
			if (!broadcaster.alertDialogDownload.isShowing() && !broadcaster.alertDialogInstall.isShowing()) {
				if (apk.exists()) {
					broadcaster.alertDialogInstall.setMessage("You need to install PLAYPORT to use this content. Do you want to install now?");
					broadcaster.showDialogInstall();
				} else {
					if (!broadcaster.isDownloading) {
						// Buttons are set on each run because their listeners carry this task's
						// version, which picks the download address.
						broadcaster.alertDialogDownload.setButton(AlertDialog.BUTTON_NEGATIVE,"No", new DismissClickListener(this));
						broadcaster.alertDialogDownload.setButton(AlertDialog.BUTTON_POSITIVE,"Yes", new DownloadClickListener(this));
						broadcaster.alertDialogDownload.setMessage("You need to install PLAYPORT to use this content. Do you want to download now?");
						broadcaster.alertDialogDownload.setCanceledOnTouchOutside(false);
						broadcaster.alertDialogDownload.setCancelable(false);
						broadcaster.alertDialogDownload.show();	
					}
				}
			}
		}
	}
}
