/*
 * Observer registered on the part store. Each time its self-notification flag is queried, it
 * computes the current percentage and posts it as the message code to the dialog's progress
 * handler.
 */
package udk.android.setapp.dialog;

import android.database.ContentObserver;
import android.os.Handler;

public final class DownloadContentObserver extends ContentObserver {
	final DownloadDialog dialog;

	public DownloadContentObserver(DownloadDialog parent, Handler handler) {
		super(handler);
		dialog = parent;
	}

	@Override
	public final boolean deliverSelfNotifications() {
		int progress = dialog.getProgressPercent();
		dialog.progressHandler.sendEmptyMessage(progress);
		return super.deliverSelfNotifications();
	}
}
