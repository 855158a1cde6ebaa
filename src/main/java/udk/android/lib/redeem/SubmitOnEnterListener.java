package udk.android.lib.redeem;

import android.app.Activity;
import android.view.KeyEvent;
import android.widget.TextView;

final class SubmitOnEnterListener implements TextView.OnEditorActionListener {
	final RedeemCodeActivity activity;
	private final Activity caller;

	SubmitOnEnterListener(RedeemCodeActivity activity, Activity caller) {
		this.activity = activity;
		this.caller = caller;
	}

	/**
	 * Called when an action is being performed.
	 * 
	 * @param v
	 *            The view that was clicked.
	 * @param actionId
	 *            Identifier of the action. This will be either the
	 *            identifier you supplied, or {@link EditorInfo#IME_NULL}
	 *            if being called due to the enter key being pressed.
	 * @param event
	 *            If triggered by an enter key, this is the event;
	 *            otherwise, this is null.
	 * @return Return true if you have consumed the action, else false.
	 */
	@Override public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		if (event == null || event.getAction() == KeyEvent.ACTION_UP) {
			this.activity.submitCode(this.caller);
		}
		return true;
	}
}
