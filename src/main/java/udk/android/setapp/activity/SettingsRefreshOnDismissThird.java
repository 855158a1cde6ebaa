/*
 * When the attached dialog is dismissed for any reason, the settings activity's listDialog field
 * is set back to null.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class SettingsRefreshOnDismissThird implements DialogInterface.OnDismissListener {

    private final SettingsActivity activity;

    SettingsRefreshOnDismissThird(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.listDialog = null;
    }
}
