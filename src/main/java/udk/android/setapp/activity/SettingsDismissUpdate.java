/*
 * Sets the settings activity's infoDialog field back to null once the attached dialog is
 * dismissed, whichever way it closed.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class SettingsDismissUpdate implements DialogInterface.OnDismissListener {

    private final SettingsActivity activity;

    SettingsDismissUpdate(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.infoDialog = null;
    }
}
