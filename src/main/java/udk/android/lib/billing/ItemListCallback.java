/*
 * Turns the owned purchases that a billing task delivers into the item list. The purchase store
 * goes to the request's loadItems, and the list or the failure goes to the market callback.
 */
package udk.android.lib.billing;

import udk.android.lib.billing.market.BillingCallback;
import udk.android.lib.billing.market.MarketCallback;
import udk.android.lib.billing.market.google.GoogleBillingRequest;
import udk.android.lib.billing.market.google.PurchaseStore;

final class ItemListCallback implements BillingCallback {
	private final GoogleBillingRequest request;
	private final MarketCallback callback;

	ItemListCallback(GoogleBillingRequest request, MarketCallback callback) {
		this.request = request;
		this.callback = callback;
	}

	@Override
	public final void onResult(Object result) {
		try {
			// A result that isn't a PurchaseStore throws ClassCastException, which is caught and
			// reported as a failure.
			this.callback.onSuccess(this.request.loadItems((PurchaseStore) result));
		} catch (Exception e) {
			this.callback.onFailure(e);
		}
	}

	@Override
	public final void onError(String message) {
		this.callback.onFailure(new Exception(message));
	}
}
