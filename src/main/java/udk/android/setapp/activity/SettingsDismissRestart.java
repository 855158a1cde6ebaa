/*
 * Sets the settings activity's restoreDialog field back to null once the attached dialog is
 * dismissed, whichever way it closed.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class SettingsDismissRestart implements DialogInterface.OnDismissListener {

    private final SettingsActivity activity;

    SettingsDismissRestart(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.restoreDialog = null;
    }
}
