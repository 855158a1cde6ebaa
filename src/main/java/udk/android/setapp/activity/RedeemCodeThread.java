/*
 * Sends the cached code and the app key to the redeem service from a worker thread.
 * RedeemCodeCallback carries the outcome back to the parent activity's UI thread.
 */
package udk.android.setapp.activity;

import android.app.Activity;

import udk.android.lib.redeem.request.RedeemCodeService;

final class RedeemCodeThread extends Thread {

    final RedeemCodeActivity activity;
    final Activity parent;

    RedeemCodeThread(RedeemCodeActivity activity, Activity parent) {
        this.activity = activity;
        this.parent = parent;
    }

    @Override
    public void run() {
        RedeemCodeService.getInstance().checkInBackground(parent, RedeemCodeActivity.cachedValue, RedeemCodeActivity.appKey, new RedeemCodeCallback(this));
    }
}
