/*
 * On submit, copies the typed code into a static field and starts the redeem thread.
 */
package udk.android.setapp.activity;

import android.view.View;

final class RedeemCodeSubmitListener implements View.OnClickListener {

    private final RedeemCodeActivity activity;

    RedeemCodeSubmitListener(RedeemCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // RedeemCodeThread reads the code from this static field, so the field must be set before
        // the thread starts.
        RedeemCodeActivity.cachedValue = activity.codeInput.getText().toString();
        RedeemCodeActivity.startRedeemThread(activity, activity);
    }
}
