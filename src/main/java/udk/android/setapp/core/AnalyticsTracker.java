/*
 * Sends Google Analytics hits for events and purchases through trackers kept by the application
 * object. It is a lazily created singleton. Each send method fetches its tracker from the
 * activity's application and stores it in the shared field. It then sends an app-view hit, sets
 * the screen name for the main hit, clears the screen name afterwards and logs the values.
 */
package udk.android.setapp.core;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.google.android.gms.analytics.ecommerce.Product;
import com.google.android.gms.analytics.ecommerce.ProductAction;

import udk.android.setapp.SetAppApplication;

public final class AnalyticsTracker {
	private static AnalyticsTracker instance;
	
	private Tracker tracker = null;
	
	public static AnalyticsTracker getInstance() {
		if (instance == null) {
			instance = new AnalyticsTracker();
		}
		return instance;
	}
	
	/**
	 * Uses the e-commerce tracker. The screen name is set only around the event hit and reset to
	 * null afterwards, so it is not left on the tracker.
	 */
	final public void sendEvent(Activity activity, String screenName, String category, String action, String label) {
		tracker = ((SetAppApplication)activity.getApplication())
				.getTracker(SetAppApplication.TrackerName.ECOMMERCE_TRACKER);
		
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		tracker.setScreenName(screenName);
		tracker.send(new HitBuilders.EventBuilder()
			.setCategory(category)
			.setAction(action)
			.setLabel(label)
			.build());
		tracker.setScreenName(null);
		
		Log.i("GOOGLE Tracker", screenName + " " + category + " " + action + " " + label);
	}
	
	/**
	 * Uses the app tracker rather than the e-commerce one. The purchase goes out as a screen-view
	 * hit carrying one product and a purchase action with the transaction id and affiliation.
	 */
	final public void sendPurchase(Activity activity, String screenName, String productId, String productName, String productCategory, String productBrand, String transactionId, String transactionAffiliation) {
		tracker = ((SetAppApplication)activity.getApplication()).getTracker(SetAppApplication.TrackerName.APP_TRACKER);
		
		tracker.send(new HitBuilders.AppViewBuilder().build());
		
		tracker.setScreenName(screenName);
		
		HitBuilders.ScreenViewBuilder builder = new HitBuilders.ScreenViewBuilder();
		ProductAction action = new ProductAction(ProductAction.ACTION_PURCHASE);
		
		action.setTransactionId(transactionId);
		action.setTransactionAffiliation(transactionAffiliation);
		
		Product product = new Product();
		product.setId(productId);
		product.setName(productName);
		product.setCategory(productCategory);
		product.setBrand(productBrand);
		
		builder.setProductAction(action);
		builder.addProduct(product);
		
		tracker.send(builder.build());
		tracker.setScreenName(null);
		
		Log.i("GOOGLE Purchase Tracker", screenName + " " + productName + " " + productId + " " + productBrand);
	}
}
