/*
 * Dismiss listener that resets the settings activity's listDialog field to null whenever the
 * attached dialog closes.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

final class SettingsRefreshOnDismissAlt implements DialogInterface.OnDismissListener {

    private final SettingsActivity activity;

    SettingsRefreshOnDismissAlt(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.listDialog = null;
    }
}
