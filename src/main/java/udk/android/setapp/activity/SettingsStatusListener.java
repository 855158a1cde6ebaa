/*
 * Forwards a status code and error text from a core result callback to the static
 * showProductDialog, together with the settings activity.
 */
package udk.android.setapp.activity;

import udk.android.setapp.core.ResultCallback;

final class SettingsStatusListener implements ResultCallback {

    private final SettingsActivity activity;

    SettingsStatusListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, String errorString) {
        SettingsActivity.showProductDialog(activity, statusCode, errorString);
    }
}
