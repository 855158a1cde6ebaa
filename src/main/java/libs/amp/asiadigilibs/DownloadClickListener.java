/*
 * Handles "Yes" on the download dialog: closes it and starts AppsUpdater on the thread pool, which
 * reports progress and the outcome back to Broadcaster. The address comes from the looked-up
 * version, or from the default when the lookup returned null.
 */
package libs.amp.asiadigilibs;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;

import libs.amp.android.AppsUpdater;

final class DownloadClickListener implements DialogInterface.OnClickListener {
	final VersionResultTask parent;
	
	DownloadClickListener(VersionResultTask parent) {
		this.parent = parent;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.broadcaster.alertDialogDownload.dismiss();
		String url;
		if (parent.version == null) {
			url = parent.broadcaster.DEFAULT_VERSION_LINK;
		} else {
			url = Uri.parse(parent.version.Link).toString();
		}
		new AppsUpdater(parent.broadcaster).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, url);
	}
}
