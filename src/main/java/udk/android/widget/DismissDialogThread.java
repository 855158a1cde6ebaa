/*
 * Worker thread that waits delayMillis, then hands the dismissal to the UI thread through the
 * anchor view.
 */
package udk.android.widget;

import android.app.AlertDialog;
import android.view.View;

import app.android.util.ThreadUtil;

final class DismissDialogThread
    extends Thread
{
    /**
     * Package-private so DismissDialogTask can reach the dialog to dismiss it.
     */
    final AlertDialog dialog;
    private long delayMillis;
    private View anchorView;

    DismissDialogThread(AlertDialog dialog, View anchorView)
    {
        delayMillis = 0L;
        this.dialog = dialog;
        this.anchorView = anchorView;
    }

    public final void run()
    {
        ThreadUtil.sleepQuietly(delayMillis);
        // Skips posting when the dialog has already closed during the wait.
        if (dialog.isShowing())
            anchorView.post(new DismissDialogTask(this));
    }
}
