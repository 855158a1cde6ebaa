/*
 * Sets the settings activity's alertDialog field back to null once the attached dialog is
 * dismissed, however it was closed.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class SettingsDialogReset implements DialogInterface.OnDismissListener {

    private final SettingsActivity activity;

    SettingsDialogReset(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.alertDialog = null;
    }
}
