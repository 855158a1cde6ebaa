/*
 * When the download dialog from a full purchase closes, clears infoDialog and resumes the
 * activity. It then refreshes all pageCount thumbnails with two-digit ids from "00", reapplying
 * edit mode to each, and finally updates the edit button.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

import udk.android.setapp.AppConfig;

final class PurchaseDialogDismissListener implements DialogInterface.OnDismissListener {

	final PurchaseCallback purchaseCallback;

	PurchaseDialogDismissListener(PurchaseCallback purchaseCallback) {
		this.purchaseCallback = purchaseCallback;
	}

	public final void onDismiss(DialogInterface dialog) {
		
		this.purchaseCallback.activity.infoDialog = null;

		this.purchaseCallback.activity.onResume();

		for (int i = 0; i < AppConfig.pageCount; i++) {

			String pageId = String.format("%02d", new Object[] { Integer.valueOf(i) });

			this.purchaseCallback.activity.setAppLayout.refreshThumbnail(pageId);
			this.purchaseCallback.activity.setAppLayout.applyEditMode(purchaseCallback.activity.editMode);
		}

		this.purchaseCallback.activity.updateEditButton();
	}
}
