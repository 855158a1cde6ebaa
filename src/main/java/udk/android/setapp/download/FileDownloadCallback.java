/*
 * Receives the outcome of one file download for DownloadService. accept gets an Exception on
 * failure and reject gets the local path on success. On success the temp file is copied into the
 * part folder, the head key is marked downloaded, the queue head is dropped and the next download
 * starts.
 */
package udk.android.setapp.download;

import android.util.Log;

import java.io.File;

import udk.android.setapp.core.PageFiles;
import udk.android.setapp.partdownload.PartDownloadStore;
import app.android.util.ResultListener;

final class FileDownloadCallback implements ResultListener {
    final DownloadService service;
    final String targetPath;
    final File file;

    FileDownloadCallback(final DownloadService service, final String targetPath, final File file) {
        this.service = service;
        this.targetPath = targetPath;
        this.file = file;
    }

    @Override
    public final void accept(Object obj) {
        // The failure path deletes the temp file, stops the service and passes the message on; the
        // rest of the queue is left where it is.
        Exception e = (Exception) obj;

        Log.w("fileDown", "failed");

        this.file.delete();
        this.service.stopSelf();
        this.service.errorListener.onError(e.getMessage());
    }

    @Override
    public final void reject(Object obj) {
        Log.w("fileDown", "success");

        String path = (String) this.service.contentNames.get(0);
        path = PageFiles.getPartDirFromName(this.service, path) + java.io.File.separator + (String) this.service.contentNames.get(0) + ".pdf";
        try {
            // A copy failure is routed through accept, so it is handled like a download failure.
            DownloadService.copyFile(targetPath, path);
        } catch (java.io.IOException e) {
            accept(e);
            return;
        }

        if (this.file.exists()) {
            this.file.delete();
        }

        if (this.service.keys != null && this.service.keys.size() != 0) {
            // Marked before the head is removed, because the key is read from index 0.
            PartDownloadStore.getInstance(this.service).markDownloaded(this.service, (String) this.service.keys.get(0));
            if (this.service.keys.size() > 0) {
                this.service.keys.remove(0);
                this.service.contentNames.remove(0);
                // The next item starts here; once the last item is removed the list is empty and
                // the service stops.
                this.service.startDownload();
            }
            if (this.service.keys.size() == 0) {
                this.service.stopSelf();
            }
        } else {
            this.service.stopSelf();
        }
    }
}
