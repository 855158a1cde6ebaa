/*
 * Clears the activity's alertDialog when ErrorDialogRunnable's dialog closes, so the next error
 * can open a new one.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class ErrorDismissListener implements DialogInterface.OnDismissListener {
    private final ErrorDialogRunnable parent;

    ErrorDismissListener(ErrorDialogRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        parent.activity.alertDialog = null;
    }
}
