/*
 * Attached to the download progress dialog by ProgressDialogTask. Cancelling the dialog tells the
 * document to stop streaming the file being opened.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;

final class CancelDownloadListener implements DialogInterface.OnCancelListener {

	private ProgressDialogTask task;

    CancelDownloadListener(ProgressDialogTask task) {
        this.task = task;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        this.task.view.pdf.stopStreamingForOpen();
    }
}
