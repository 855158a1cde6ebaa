/*
 * Binding callbacks for the download service. On connect it stores the service, makes the dialog
 * its error listener and marks the binding live. On disconnect it only clears the bound flag and
 * leaves the service reference in place.
 */
package udk.android.setapp.dialog;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import udk.android.setapp.download.DownloadBinder;

final class DownloadServiceConnection implements ServiceConnection {
	final DownloadDialog dialog;

	DownloadServiceConnection(DownloadDialog parent) {
		dialog = parent;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		DownloadBinder b = (DownloadBinder) binder;
		dialog.service = b.getService();
		dialog.service.errorListener = dialog;
		dialog.serviceBound = true;
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		dialog.serviceBound = false;
	}
}
