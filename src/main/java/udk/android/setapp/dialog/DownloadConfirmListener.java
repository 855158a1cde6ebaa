/*
 * Confirmation callback for cancelling a download. A positive answer stops the work, deletes every
 * stored part record, detaches the progress observer and closes the download dialog. A negative
 * answer does nothing, and the prompt's own dismiss listener clears the reference.
 */
package udk.android.setapp.dialog;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.partdownload.PartDownloadStore;

final class DownloadConfirmListener implements ConfirmListener {
	final DownloadClickListener clickHandler;

	DownloadConfirmListener(DownloadClickListener clickHandler) {
		this.clickHandler = clickHandler;
	}

	@Override
	public final void onPositive(Boolean isOk) {
		clickHandler.dialog.downloading = false;
		clickHandler.dialog.service.clearKeys();
		PartDownloadStore.getInstance(clickHandler.dialog.context).deleteAll();
		PartDownloadStore.getInstance(clickHandler.dialog.context).clearObserver();
		clickHandler.dialog.pauseButton.setBackgroundResource(R.drawable.common_down_btn_play);

		clickHandler.dialog.dismiss();
	}

	@Override
	public final void onNegative(Boolean isOk) {}
}
