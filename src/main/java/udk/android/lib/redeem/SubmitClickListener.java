package udk.android.lib.redeem;

import android.app.Activity;
import android.view.View;

final class SubmitClickListener implements View.OnClickListener {
	final RedeemCodeActivity activity;
	private final Activity caller;

	SubmitClickListener(RedeemCodeActivity activity, Activity caller) {
		this.activity = activity;
		this.caller = caller;
	}

	/**
	 * Called when a view has been clicked.
	 * 
	 * @param v
	 *            The view that was clicked.
	 */
	@Override public final void onClick(View v) {
		this.activity.submitCode(this.caller);
	}
}
