/*
 * Binder returned from DownloadService.onBind, so bound clients get direct access to the running
 * service object.
 */
package udk.android.setapp.download;

import android.os.Binder;

public final class DownloadBinder extends Binder {
    final DownloadService service;

    public DownloadBinder(DownloadService service) {
        this.service = service;
    }

    public final DownloadService getService() {
        return this.service;
    }
}
