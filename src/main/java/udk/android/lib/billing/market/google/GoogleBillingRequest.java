/*
 * Asks Google Play's billing service about the app's in-app products. setService must run first,
 * since every query dereferences the service; the service connection supplies it. The purchase
 * pager collects owned purchases into a PurchaseStore, and loadItems then joins the product
 * details for the app's ids with that store by product id. Every service response goes through
 * checkResponse, so a nonzero response code becomes an exception.
 */
package udk.android.lib.billing.market.google;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import java.util.ArrayList;

import udk.android.lib.billing.market.BillingCallback;
import udk.android.lib.billing.market.MarketItem;

/**
 * The items of one app on Google Play, asked through the store's in-app billing service
 * (version 3).
 */
public final class GoogleBillingRequest {
	/**
	 * Sent as the API version with every service call.
	 */
	static final int API_VERSION = 3;
	/**
	 * The only item type this class queries, buys or checks support for.
	 */
	public static final String ITEM_TYPE = "inapp";

	final Activity activity;
	private final ArrayList ids;
	private IInAppBillingService service;

	/**
	 * The ids list is held as given, not copied, so later changes to it reach loadItems.
	 */
	public GoogleBillingRequest(Activity activity, String publicKey, ArrayList ids) {
		this.activity = activity;
		this.ids = ids;
	}

	public final void setService(IInAppBillingService service) {
		this.service = service;
	}

	public final boolean hasService() {
		return this.service != null;
	}

	public final boolean isBillingSupported() throws RemoteException {
		// 0 is the service's OK code; any other code means not supported. A dead service throws
		// RemoteException instead.
		return this.service.isBillingSupported(API_VERSION, this.activity.getPackageName(), ITEM_TYPE) == 0;
	}

	/**
	 * Loads the owned items on a background thread.
	 */
	public final void loadPurchases(BillingCallback callback) {
		new Thread(new LoadPurchasesTask(this, this.activity, callback)).start();
	}

	/**
	 * Pages through the owned purchases. The first call passes a null token, and each reply may
	 * carry a continuation token for the next call. Example: a first page of 3 and a last page of
	 * 2 without a token give a store of 5.
	 */
	static PurchaseStore loadPurchases(GoogleBillingRequest request, Context context) throws Exception {
		PurchaseStore store = new PurchaseStore();
		String token = null;
		do {
			Bundle owned = request.service.getPurchases(API_VERSION, context.getPackageName(), ITEM_TYPE, token);
			checkResponse(owned);
			ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
			ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
			// Purchase data and signatures are paired by index, so both lists must have the same
			// length.
			for (int i = 0; i < data.size(); i++) {
				store.addTypedPurchase(new PurchaseInfo(ITEM_TYPE, data.get(i), signatures.get(i)));
			}
			token = owned.getString("INAPP_CONTINUATION_TOKEN");
		} while (token != null);
		return store;
	}

	/**
	 * The items for sale among the app's ids, each marked with its purchase in the store.
	 */
	public final ArrayList loadItems(PurchaseStore store) throws Exception {
		Bundle query = new Bundle();
		query.putStringArrayList("ITEM_ID_LIST", this.ids);
		Bundle details = this.service.getSkuDetails(API_VERSION, this.activity.getPackageName(), ITEM_TYPE, query);
		checkResponse(details);
		ArrayList items = new ArrayList();
		for (String json : details.getStringArrayList("DETAILS_LIST")) {
			PurchaseInfo info = new PurchaseInfo(ITEM_TYPE, json);
			// A product with no purchase in the store gets null purchase data and shows as not
			// owned.
			PurchaseInfo purchase = store.getPurchase(info.getProductId());
			items.add(new MarketItem(info.getProductId(), info.getPrice(), purchase == null ? null : purchase.getPurchaseToken()));
		}
		return items;
	}

	public final Bundle getBuyIntent(String productId) throws Exception {
		// The developer payload is an empty string.
		Bundle buy = this.service.getBuyIntent(API_VERSION, this.activity.getPackageName(), productId, ITEM_TYPE, "");
		checkResponse(buy);
		return buy;
	}

	/**
	 * Bundle.getInt gives 0 when the key is absent, so a reply without a code passes. Example: a
	 * code of 5 throws "Google Play refused the request (5)".
	 */
	static void checkResponse(Bundle response) throws Exception {
		int code = response.getInt("RESPONSE_CODE");
		if (code != 0) {
			throw new Exception("Google Play refused the request (" + code + ")");
		}
	}
}
