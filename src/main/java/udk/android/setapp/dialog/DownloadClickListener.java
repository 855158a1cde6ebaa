/*
 * Handles the download dialog's close and pause buttons, using the dialog's downloading flag as
 * the shared state for both.
 */
package udk.android.setapp.dialog;

import android.view.View;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.partdownload.PartDownloadStore;

final class DownloadClickListener implements View.OnClickListener {
	final DownloadDialog dialog;

	DownloadClickListener(DownloadDialog parent) {
		dialog = parent;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_close:
			// While downloading, close first asks for confirmation; a second tap while that prompt
			// is still open dismisses at once.
			if (dialog.downloading) {
				if (dialog.cancelDialog == null) {
					dialog.cancelDialog = new MessageDialog(dialog.context, R.string.string_key_240, R.string.string_key_610, R.string.string_key_600,
							new DownloadConfirmListener(this));
					dialog.cancelDialog.setOnDismissListener(new DownloadCancelDismissListener(this));
					dialog.cancelDialog.show();
				} else {
					dialog.dismiss();
				}
			} else {
				dialog.dismiss();
			}
			break;

		case R.id.btn_pause:
			// Pause stops the service's work and detaches the progress observer. Resume reloads
			// the parts still pending in the store and starts the service again with them.
			if (dialog.downloading) {
				dialog.downloading = false;
				dialog.service.clearKeys();
				PartDownloadStore.getInstance(dialog.context).clearObserver();
				dialog.pauseButton.setBackgroundResource(R.drawable.common_down_btn_play);

			} else {
				dialog.downloading = true;
				dialog.pauseButton.setBackgroundResource(R.drawable.common_down_btn_pause);
				dialog.loadParams();
				dialog.startDownloadService();
			}
			break;
		}
	}
}
