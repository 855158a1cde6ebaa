/*
 * Runs on the UI thread when RedeemCodeCallback.accept fires. It shows a long toast centred on
 * screen and empties the code field.
 */
package udk.android.setapp.activity;

import android.view.Gravity;
import android.widget.Toast;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class RedeemFailureRunnable implements Runnable {

    private final RedeemCodeCallback callback;

    RedeemFailureRunnable(RedeemCodeCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        Toast redeemFailure = Toast.makeText(callback.task.activity.getApplicationContext(), R.string.string_key_488, Toast.LENGTH_LONG);
        redeemFailure.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);
        redeemFailure.show();

        // Clears the input but leaves the static cachedValue holding the last submitted code.
        callback.task.activity.codeInput.setText(null);
    }
}
