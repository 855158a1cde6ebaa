/*
 * Receives the redeem service's verdict on a background thread and posts a toast runnable to the
 * parent activity's UI thread. accept posts RedeemFailureRunnable and reject posts
 * RedeemSuccessRunnable.
 */
package udk.android.setapp.activity;

import app.android.util.ResultListener;

final class RedeemCodeCallback implements ResultListener {

    final RedeemCodeThread task;

    RedeemCodeCallback(RedeemCodeThread task) {
        this.task = task;
    }

    @Override
    public void accept(Object o) {
        task.parent.runOnUiThread(new RedeemFailureRunnable(this));
    }

    @Override
    public void reject(Object o) {
        task.parent.runOnUiThread(new RedeemSuccessRunnable(this));
    }
}
