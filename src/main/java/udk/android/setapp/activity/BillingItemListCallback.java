/*
 * Handles the item-list result for one content index. On failure it toasts, bumps the shared
 * currentIndex retry counter and calls purchaseContent again, up to six failures. On success it
 * resets the counter and shows any message from findPurchasedMessage. Without such a message, it
 * searches the list for the product id built from the package name plus a page suffix and passes
 * that item to purchaseItem.
 */
package udk.android.setapp.activity;

import android.text.TextUtils;

import java.util.ArrayList;

import udk.android.lib.billing.market.MarketCallback;
import udk.android.lib.billing.market.MarketItem;
import udk.android.set.younglearnersclassicreaders.lv3.R;

final class BillingItemListCallback implements MarketCallback {

	final MainActivity activity;
	final int index;

	BillingItemListCallback(MainActivity activity, int index) {
		this.activity = activity;
		this.index = index;
	}

	public final void onFailure(Object error) {

		Exception e = (Exception) error;

		this.activity.runOnUiThread(new GetItemListFailedRunnable(this));
		activity.currentIndex += 1;

		if (activity.currentIndex < 6) {
			activity.purchaseContent(index);
		} else {
			this.activity.showToast(e == null ? null : e.getMessage());
		}
	}

	public final void onSuccess(Object resultObject) {
		
		ArrayList result = (ArrayList) resultObject;

		activity.currentIndex = 0;

		// Index 0 maps to ".complete" and any other index to ".content" plus the number, so index
		// 3 is matched as package name + ".content3".
		String pageId = index == 0 ? ".complete" : ".content" + index;

		String message = this.activity.findPurchasedMessage(result, index);

		// An empty or null message means nothing blocks the purchase, so the item is looked up;
		// otherwise only the message is shown.
		if (TextUtils.isEmpty(message)) {

			MarketItem item = null;

			int i = 0;

			while (i < result.size()) {

				if (((MarketItem) result.get(i)).getProductId().equals(
						activity.getPackageName() + pageId)) {

					item = (MarketItem) result.get(i);
					break;
				}

				i += 1;
			}

			if (item != null) {
				activity.purchaseItem(item, index);
			} else {
				this.activity.showToast(activity.getString(R.string.string_key_180));
			}
		} else {
			this.activity.showToast(message);
		}
	}
}
