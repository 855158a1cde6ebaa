/*
 * Applies a percentage carried in msg.what to the download bar and label, and finishes the
 * download once it reaches 100.
 */
package udk.android.setapp.dialog;

import android.os.Handler;
import android.os.Message;
import android.widget.ProgressBar;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.partdownload.PartDownloadStore;
import udk.android.setapp.view.object.OpenSansSemiboldTextView;

final class DownloadProgressHandler extends Handler {
	final DownloadDialog dialog;

	DownloadProgressHandler(DownloadDialog parent) {
		dialog = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		// The label moves along the bar in whole pixels: a bar 400 wide at 37 percent puts it at
		// 148.
		int width = ((ProgressBar) dialog.progressView.findViewById(R.id.progress_download)).getLayoutParams().width;

		((ProgressBar) dialog.progressView.findViewById(R.id.progress_download)).setProgress(msg.what);
		((OpenSansSemiboldTextView) dialog.progressView.findViewById(R.id.txt_download_percentage)).setText(String.valueOf(msg.what) + "%");
		((OpenSansSemiboldTextView) dialog.progressView.findViewById(R.id.txt_download_percentage)).setX((width * msg.what / 100));

		// Completion stops and unbinds the service, drops finished parts from the store and
		// detaches the observer. Nulling service and serviceIntent before dismissing keeps the
		// dismiss override from stopping or unbinding a second time.
		if (msg.what == 100) {
			dialog.context.stopService(dialog.serviceIntent);
			if (dialog.serviceBound) dialog.context.unbindService(dialog.connection);
			dialog.service = null;
			PartDownloadStore.getInstance(dialog.context).deleteCompleted();
			dialog.downloading = false;
			dialog.serviceIntent = null;
			PartDownloadStore.getInstance(dialog.context).clearObserver();
			dialog.dismiss();
		}
	}
}
