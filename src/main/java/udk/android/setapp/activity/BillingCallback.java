/*
 * Market callback that retries purchaseAndOpen for the same index on failure, using the activity's
 * shared currentIndex as a retry counter. On success it resets that counter and moves on to
 * purchaseContent.
 */
package udk.android.setapp.activity;

import udk.android.lib.billing.market.MarketCallback;

final class BillingCallback implements MarketCallback {

	final MainActivity activity;
	final int index;

	BillingCallback(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onFailure(Object error) {

		Exception e = (Exception) error;

		try {

			this.activity.currentIndex += 1;

			// Counter values 1 to 5 retry, so the sixth consecutive failure shows the error
			// message instead of trying again.
			if (activity.currentIndex < 6)
				activity.purchaseAndOpen(index);
			else {

				this.activity.showToast(e == null ? null : e .getMessage());
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	public final void onSuccess(Object result) {
		activity.currentIndex = 0;
		activity.purchaseContent(index);
	}
}
