/*
 * On dismissal of the attached dialog, sets the settings activity's listDialog field back to null,
 * whatever closed it.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class SettingsRefreshOnDismissSecond implements DialogInterface.OnDismissListener {

    private final SettingsActivity activity;

    SettingsRefreshOnDismissSecond(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.listDialog = null;
    }
}
