/*
 * Handles the market query result. On failure it shows the exception's message. On success it
 * stores the returned item list on the activity and sends message 0 to the activity's handler.
 */
package udk.android.setapp.activity;

import java.util.ArrayList;

import udk.android.lib.billing.market.MarketCallback;

final class SettingsMarketCallback implements MarketCallback {

    private final SettingsActivity activity;

    SettingsMarketCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Object o) {
        Exception e = (Exception) o;
        activity.showMessage(e.getMessage());
    }

    @Override
    public void onSuccess(Object o) {
        ArrayList items = (ArrayList) o;
        // The list is stored before the message is sent, so the handler reads the new items.
        activity.billingItems = items;
        activity.handler.sendEmptyMessage(0);
    }
}
