/*
 * Relays the outcome of server code verification to the redeem screen. accept carries an Exception
 * whose message is toasted, and reject means success, so it opens the target activity and finishes
 * the redeem screen.
 */
package udk.android.lib.redeem;

import android.app.Activity;
import android.content.Intent;

import app.android.util.ResultListener;

final class RedeemCallback implements ResultListener {
	final RedeemCodeActivity activity;
	private final Activity caller;

	RedeemCallback(RedeemCodeActivity activity, Activity caller) {
		this.activity = activity;
		this.caller = caller;
	}

	@Override public final void accept(Object data) {
		Exception e = (Exception)data;
		this.activity.showMessage(this.caller, e.getMessage());
	}

	@Override public final void reject(Object data) {
		this.activity.startActivity(new Intent(this.caller, this.activity.targetClass));
		this.activity.finish();
	}
}
