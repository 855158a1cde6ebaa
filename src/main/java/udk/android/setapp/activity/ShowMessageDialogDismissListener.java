/*
 * Clears the settings activity's alertDialog field once the message dialog is dismissed. It
 * reaches the activity through the runnable that showed the dialog.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class ShowMessageDialogDismissListener implements DialogInterface.OnDismissListener {

    private final ShowMessageDialogRunnable task;

    ShowMessageDialogDismissListener(ShowMessageDialogRunnable task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.activity.alertDialog = null;
    }
}
