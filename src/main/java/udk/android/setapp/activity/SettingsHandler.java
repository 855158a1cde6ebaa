/*
 * Shows the restored products for every message it receives; the message code is never checked, so
 * any code triggers the same display.
 */
package udk.android.setapp.activity;

import android.os.Handler;
import android.os.Message;

final class SettingsHandler extends Handler {

    private final SettingsActivity activity;

    SettingsHandler(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        SettingsActivity.showRestoredProducts(activity);
    }
}
