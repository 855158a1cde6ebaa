/*
 * Closes the redeem-code screen when the attached view is clicked, by finishing the activity
 * passed to the constructor.
 */
package udk.android.setapp.activity;

import android.view.View;

final class CloseRedeemClickListener implements View.OnClickListener {

    private final RedeemCodeActivity activity;

    CloseRedeemClickListener(RedeemCodeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
