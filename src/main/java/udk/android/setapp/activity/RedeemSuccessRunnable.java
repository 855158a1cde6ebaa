/*
 * Runs on the UI thread when RedeemCodeCallback.reject fires. It shows a long toast centred on
 * screen, sets the static redeemed flag and finishes the redeem activity.
 */
package udk.android.setapp.activity;

import android.view.Gravity;
import android.widget.Toast;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class RedeemSuccessRunnable implements Runnable {

    private final RedeemCodeCallback callback;

    RedeemSuccessRunnable(RedeemCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast redeemSuccess = Toast.makeText(callback.task.activity.getApplicationContext(), R.string.string_key_487, Toast.LENGTH_LONG);
        redeemSuccess.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        redeemSuccess.show();

        // The flag is static, so it stays set after this activity instance has finished.
        RedeemCodeActivity.redeemed = true;
        callback.task.activity.finish();
    }
}
