package udk.android.setapp.activity;

import udk.android.setapp.core.StatusCallback;

final class SettingsStatusListener implements StatusCallback {

    private final SettingsActivity activity;

    SettingsStatusListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int statusCode, String errorString) {
        SettingsActivity.access$2700(activity, statusCode, errorString);
    }
}
