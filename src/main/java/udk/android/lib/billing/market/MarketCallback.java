package udk.android.lib.billing.market;

/**
 * Result of a market request. It may come on a background thread.
 */
public interface MarketCallback {

	void onSuccess(Object result);

	void onFailure(Object error);
}
