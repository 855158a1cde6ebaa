/*
 * Sets the settings activity's listDialog field back to null once the attached dialog is
 * dismissed, whichever way it closed.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class SettingsRefreshOnDismiss implements DialogInterface.OnDismissListener {

    private final SettingsActivity activity;

    SettingsRefreshOnDismiss(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.listDialog = null;
    }
}
