/*
 * Loads the stored purchases and reports them to a BillingCallback when run: the PurchaseStore
 * from GoogleBillingRequest.loadPurchases goes to onResult, and any exception, including one
 * thrown inside onResult itself, goes to onError as its message, which may be null.
 */
package udk.android.lib.billing.market.google;

import android.content.Context;

final class LoadPurchasesTask implements Runnable {
	final GoogleBillingRequest owner;
	final Context context;
	final udk.android.lib.billing.market.BillingCallback callback;

	LoadPurchasesTask(GoogleBillingRequest owner, Context context, udk.android.lib.billing.market.BillingCallback callback) {
		this.owner = owner;
		this.context = context;
		this.callback = callback;
	}

	@Override public final void run() {
		try {
			PurchaseStore store = GoogleBillingRequest.loadPurchases(this.owner, this.context);
			this.callback.onResult(store);
		} catch (Exception e) {
			this.callback.onError(e.getMessage());
		}
	}
}
