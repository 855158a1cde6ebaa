package udk.android.lib.billing;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import udk.android.lib.billing.market.MarketCallback;
import udk.android.lib.billing.market.MarketItem;
import udk.android.lib.billing.market.google.GoogleBillingRequest;
import udk.android.lib.billing.market.google.PurchaseInfo;

/**
 * The app's way to the market: binds the store's billing service, lists the items with what the
 * user owns, and runs a purchase through the store's buy screen.
 */
public final class BillingManager {
	static final int REQUEST_PURCHASE = 0xb111;

	private static BillingManager instance;

	GoogleBillingRequest request;
	boolean supported;
	private MarketCallback purchaseCallback;
	private MarketItem purchaseItem;

	public static BillingManager getInstance() {
		if (instance == null) {
			instance = new BillingManager();
		}
		return instance;
	}

	public final boolean isSetupDone() {
		return this.request != null && this.request.hasService();
	}

	public final boolean isSupported() {
		return this.isSetupDone() && this.supported;
	}

	public final void setup(Activity activity, GoogleBillingRequest request, MarketCallback callback) {
		try {
			this.bind(activity, request, callback);
		} catch (Exception e) {
			callback.onFailure(e);
		}
	}

	public final void sendRequest(Activity activity, GoogleBillingRequest request) throws Exception {
		this.bind(activity, request, null);
	}

	private void bind(Activity activity, GoogleBillingRequest request, MarketCallback callback) throws Exception {
		this.request = request;
		Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
		intent.setPackage("com.android.vending");
		if (!activity.getApplicationContext().bindService(intent, new BillingServiceConnection(this, request, callback), Context.BIND_AUTO_CREATE)) {
			throw new Exception("Google Play billing is not available");
		}
	}

	public final void queryItems(MarketCallback callback) {
		if (this.isSupported()) {
			this.request.loadPurchases(new ItemListCallback(this.request, callback));
		} else {
			callback.onFailure(new Exception("Google Play billing is not set up"));
		}
	}

	public final void requestPurchasedItems(MarketCallback callback) {
		this.queryItems(callback);
	}

	public final void purchase(Activity activity, MarketItem item, MarketCallback callback) {
		try {
			Bundle buy = this.request.getBuyIntent(item.getProductId());
			PendingIntent buyIntent = buy.getParcelable("BUY_INTENT");
			this.purchaseCallback = callback;
			this.purchaseItem = item;
			activity.startIntentSenderForResult(buyIntent.getIntentSender(), REQUEST_PURCHASE, new Intent(), 0, 0, 0);
		} catch (Exception e) {
			callback.onFailure(e);
		}
	}

	/**
	 * Takes the result of the store's buy screen; false when the result is not one of ours.
	 */
	public final boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode != REQUEST_PURCHASE || this.purchaseCallback == null) {
			return false;
		}
		MarketCallback callback = this.purchaseCallback;
		this.purchaseCallback = null;
		try {
			String purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
			String signature = data.getStringExtra("INAPP_DATA_SIGNATURE");
			if (resultCode != Activity.RESULT_OK || data.getIntExtra("RESPONSE_CODE", 0) != 0) {
				throw new Exception("The purchase was not completed");
			}
			this.purchaseItem.setPurchaseData(new PurchaseInfo(GoogleBillingRequest.ITEM_TYPE, purchaseData, signature).getPurchaseToken());
			callback.onSuccess(this.purchaseItem);
		} catch (Exception e) {
			callback.onFailure(e);
		}
		return true;
	}
}
