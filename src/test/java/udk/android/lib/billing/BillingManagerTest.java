/*
 * Runs BillingManager with a GoogleBillingRequest against the PlayStore installed into the test
 * application: setup, listing items, a purchase, and reading an owned item's purchase. Every call
 * answers through an Answer, which the test waits on while Waits turns the main looper.
 * BillingManager is a single shared instance, so @After clears its request before the next test.
 */
package udk.android.lib.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import udk.android.Waits;
import udk.android.lib.billing.market.MarketCallback;
import udk.android.lib.billing.market.MarketItem;
import udk.android.lib.billing.market.google.GoogleBillingRequest;
import udk.android.stub.PlayStore;

@RunWith(RobolectricTestRunner.class)
public class BillingManagerTest {

	/**
	 * Keeps every callback result in arrival order; a null success is kept as "ok" so that
	 * answered() still sees an answer.
	 */
	static final class Answer implements MarketCallback {
		final List<Object> results = new ArrayList<>();

		/**
		 * The methods are synchronized because the answer and the wait may come on different
		 * threads.
		 */
		@Override
		public synchronized void onSuccess(Object result) {
			results.add(result == null ? "ok" : result);
		}

		@Override
		public synchronized void onFailure(Object error) {
			results.add(error);
		}

		synchronized boolean answered() {
			return !results.isEmpty();
		}

		/**
		 * Returns the first result only; any later ones are ignored.
		 */
		Object await() throws InterruptedException {
			Waits.until(this::answered);
			return results.get(0);
		}
	}

	/** The manager outlives the test; set up with these items, it would sell them to the next. */
	@After
	public void forgetTheSetup() {
		BillingManager.getInstance().request = null;
	}

	@Test
	public void setsUpListsItemsAndAnswersUnpaid() throws Exception {
		PlayStore.install(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		BillingManager manager = BillingManager.getInstance();
		// Raw lists, as GoogleBillingRequest takes them.
		ArrayList ids = new ArrayList(Arrays.asList("app.complete", "app.content1"));

		Answer setup = new Answer();
		manager.setup(activity, new GoogleBillingRequest(activity, "YOUR_LICENSE_PUBLIC_KEY", ids), setup);
		assertEquals("ok", setup.await());
		assertTrue(manager.isSupported());

		Answer list = new Answer();
		manager.queryItems(list);
		List items = (List) list.await();
		// Two ids asked, two items returned in the order asked, so index 1 is "app.content1".
		assertEquals(2, items.size());
		MarketItem item = (MarketItem) items.get(1);
		assertEquals("app.content1", item.getProductId());
		assertFalse(item.isOwned());

		Answer purchase = new Answer();
		manager.purchase(activity, item, purchase);
		// The purchase answers with an Exception, the item stays unpurchased, and
		// handleActivityResult reports false for a purchase result.
		assertTrue(purchase.await() instanceof Exception);
		assertFalse(item.isPurchased());
		assertFalse(manager.handleActivityResult(BillingManager.REQUEST_PURCHASE, Activity.RESULT_OK, null));
	}

	@Test
	public void anOwnedItemCarriesItsPurchase() throws Exception {
		PlayStore.install(RuntimeEnvironment.getApplication());
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Each owned entry pairs the purchase JSON with a second string.
		PlayStore.owned.add(new String[] { "{\"productId\":\"app.content1\",\"purchaseToken\":\"token-1\"}", "" });
		// PlayStore.owned is static; the finally clears it so later tests see no owned items.
		try {
			Answer setup = new Answer();
			BillingManager.getInstance().setup(activity, new GoogleBillingRequest(activity, "YOUR_LICENSE_PUBLIC_KEY", new ArrayList(Arrays.asList("app.content1"))), setup);
			setup.await();
			Answer list = new Answer();
			BillingManager.getInstance().queryItems(list);
			// The purchaseToken from the JSON comes back as the item's purchase data.
			assertEquals("token-1", ((MarketItem) ((List) list.await()).get(0)).getPurchaseData());
		} finally {
			PlayStore.owned.clear();
		}
	}
}
