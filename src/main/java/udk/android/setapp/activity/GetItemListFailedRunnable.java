/*
 * Shows a short toast naming the failed content index, such as "2 : getItemList failed";
 * BillingItemListCallback posts it to the UI thread.
 */
package udk.android.setapp.activity;

import android.widget.Toast;

final class GetItemListFailedRunnable implements Runnable {

	final BillingItemListCallback callback;

	GetItemListFailedRunnable(BillingItemListCallback callback) {
		this.callback = callback;
	}

	public final void run() {

		Toast.makeText(this.callback.activity.context,
				this.callback.index + " : getItemList failed",
				Toast.LENGTH_SHORT).show();
	}
}
