/*
 * Completes a market purchase. On failure it toasts the error message; on success it records the
 * purchase with the analytics tracker and opens a download dialog. Index 0 opens DownloadDialog in
 * infoDialog with PurchaseDialogDismissListener. Any other index opens FileDownloadDialog in
 * sampleDialog for page index-1 with ReadDismissListener. A dialog opens only when its field is
 * null, so a further success while one is showing opens nothing.
 */
package udk.android.setapp.activity;

import android.accounts.Account;
import android.accounts.AccountManager;

import udk.android.lib.billing.market.MarketCallback;
import udk.android.lib.billing.market.MarketItem;
import udk.android.setapp.dialog.DownloadDialog;
import udk.android.setapp.dialog.FileDownloadDialog;
import udk.android.setapp.core.AnalyticsTracker;

final class PurchaseCallback implements MarketCallback {

	final MainActivity activity;
	final MarketItem item;
	final int index;

	PurchaseCallback(MainActivity activity, MarketItem item, int index) {
		this.activity = activity;
		this.item = item;
		this.index = index;
	}

	public final void onFailure(Object error) {
		Exception e = (Exception) error;

		this.activity.showToast(e == null ? null : e .getMessage());
	}

	public final void onSuccess(Object result) {

		AccountManager manager = AccountManager.get(this.activity.context);

		Account[] accounts = manager.getAccounts();

		// Stays empty when no account of type com.google exists; otherwise the first such
		// account's name is sent.
		String email = "";

		for (Account account : accounts) {
			if (account.type.equals("com.google")) {
				email = account.name;
				break;
			}
		}

		AnalyticsTracker.getInstance().sendPurchase(this.activity,
				"MainActivity", this.item.getProductId(), this.item.getPrice(), "PDF",
				"[Young Learners Classic Readers 3]", "Purchase", email);

		if (this.index == 0) {

			if (this.activity.infoDialog == null) {

				String.format("%02d", new Object[] { Integer.valueOf(0) });

				this.activity.infoDialog = new DownloadDialog(this.activity.context,
						item.getPurchaseData());

				this.activity.infoDialog
						.setOnDismissListener(new PurchaseDialogDismissListener(this));
				this.activity.infoDialog.show();
			}
		} else if (this.activity.sampleDialog == null) {

			// Purchase indexes for single pages start at 1, so index 1 gives page "00".
			String pageId = String.format("%02d", new Object[] { Integer.valueOf(index - 1) });

			this.activity.sampleDialog = new FileDownloadDialog(
					this.activity.context, pageId, item.getPurchaseData(), false);

			this.activity.sampleDialog
					.setOnDismissListener(new ReadDismissListener(this, pageId));
			this.activity.sampleDialog.show();
		}
	}
}
