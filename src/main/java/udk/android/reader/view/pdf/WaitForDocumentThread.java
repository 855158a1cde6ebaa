/*
 * Background thread that asks the page layout to render the annotation's page at the current zoom
 * and polls every 100 ms while the layout is busy. It then posts the dismissal of the progress
 * dialog to the view.
 */
package udk.android.reader.view.pdf;

import android.app.ProgressDialog;

import app.android.util.ThreadUtil;

final class WaitForDocumentThread extends Thread {
    private ShowProgressDialogTask parent;
    final ProgressDialog dialog;

    WaitForDocumentThread(ShowProgressDialogTask parent, ProgressDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public final void run() {
        this.parent.view.pageLayout.requestRender(this.parent.annotation.getPage(), this.parent.view.getZoom(), true);

        // The poll has no timeout, so the dialog stays up for as long as isBusy returns true.
        while (this.parent.view.pageLayout.isBusy()) {
            ThreadUtil.sleepQuietly(100L);
        }

        this.parent.view.post(new DismissProgressRunnable(this));
    }
}
