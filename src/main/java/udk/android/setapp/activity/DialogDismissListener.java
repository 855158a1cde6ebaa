/*
 * Clears the activity's alertDialog on dismiss, so a later null check lets a new dialog be shown.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

    private final MainActivity activity;

    DialogDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.alertDialog = null;
    }
}
