/*
 * Clears the activity's alertDialog once this dialog closes, so a null check such as
 * ErrorDialogRunnable's passes again.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class FirstDialogDismissListener implements DialogInterface.OnDismissListener {

    private final MainActivity activity;

    FirstDialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.alertDialog = null;
    }

}
