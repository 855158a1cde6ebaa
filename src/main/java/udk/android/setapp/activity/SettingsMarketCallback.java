package udk.android.setapp.activity;

import java.util.ArrayList;

import udk.android.lib.billing.market.MarketCallback;

final class SettingsMarketCallback implements MarketCallback {

    private final SettingsActivity activity;

    SettingsMarketCallback(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(Object o) {
        Exception e = (Exception) o;
        SettingsActivity.access$2800(activity, e.getMessage());
    }

    @Override
    public void onSuccess(Object o) {
        ArrayList items = (ArrayList) o;
        activity.billingItems = items;
        activity.handler.sendEmptyMessage(0);
    }
}
