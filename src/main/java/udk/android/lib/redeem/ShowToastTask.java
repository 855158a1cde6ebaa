/*
 * Shows a long toast with the given text in the caller activity. RedeemCodeActivity.showMessage
 * posts it through runOnUiThread, so background results can report messages.
 */
package udk.android.lib.redeem;

import android.app.Activity;
import android.widget.Toast;

final class ShowToastTask implements Runnable {
	final RedeemCodeActivity activity;
	private final Activity caller;
	private final String text;

	ShowToastTask(RedeemCodeActivity activity, Activity caller, String text) {
		this.activity = activity;
		this.caller = caller;
		this.text = text;
	}

	@Override public final void run() {
		Toast.makeText(this.caller, this.text, Toast.LENGTH_LONG).show();
	}
}
