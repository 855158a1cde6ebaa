/*
 * Closes the redeem screen by finishing its activity when Cancel is clicked, without checking any
 * code.
 */
package udk.android.lib.redeem;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
	final RedeemCodeActivity activity;

	CancelClickListener(RedeemCodeActivity activity) {
		this.activity = activity;
	}

	@Override public final void onClick(View v) {
		this.activity.finish();
	}
}
