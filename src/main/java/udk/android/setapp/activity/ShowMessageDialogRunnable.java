/*
 * Builds a MessageDialog with the given text and stores it in the activity's alertDialog field. It
 * attaches a listener that sets that field to null on dismiss, then shows the dialog.
 */
package udk.android.setapp.activity;

import udk.android.setapp.dialog.MessageDialog;

final class ShowMessageDialogRunnable implements Runnable {

    final SettingsActivity activity;
    private final String message;

    ShowMessageDialogRunnable(SettingsActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        activity.alertDialog = new MessageDialog(activity, message);
        // The listener is attached before show, so the field is cleared even if the dialog closes
        // at once.
        activity.alertDialog.setOnDismissListener(new ShowMessageDialogDismissListener(this));
        activity.alertDialog.show();
    }
}
