/*
 * Turns error messages posted by onError into a message dialog on the handler's thread. Closing
 * that dialog closes the download dialog as well.
 */
package udk.android.setapp.dialog;

import android.os.Handler;
import android.os.Message;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class DownloadHandler extends Handler {
	final DownloadDialog dialog;

	DownloadHandler(DownloadDialog parent) {
		dialog = parent;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.arg1) {
		case 0:
			// Only one prompt shows at a time, so while a cancel or error prompt is open, further
			// errors are dropped.
			if (dialog.cancelDialog == null) {
				String message = dialog.context.getString(R.string.string_key_670);
				dialog.cancelDialog = new MessageDialog(dialog.context, (String) msg.obj);

				dialog.cancelDialog.setOnDismissListener(new DownloadDismissListener(dialog));
				dialog.cancelDialog.show();
			}
			break;
		}
	}
}
