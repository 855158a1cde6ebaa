/*
 * Runs when the single-page download dialog opened by PurchaseCallback closes: clears
 * sampleDialog, resumes the activity, refreshes that page's thumbnail, tags the button container
 * with the id and sets the matching cover. It then centres the container over the thumbnail's
 * global rectangle, moving it down by the bottom container's height when bottomOffsetEnabled.
 * Finally it shows the dim layer and read buttons and reapplies edit mode.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;

final class ReadDismissListener implements DialogInterface.OnDismissListener {

	final PurchaseCallback purchaseCallback;
	final String contentsId;

	ReadDismissListener(PurchaseCallback purchaseCallback, String contentsId) {
		this.purchaseCallback = purchaseCallback;
		this.contentsId = contentsId;
	}

	public final void onDismiss(DialogInterface dialog) {
		
		this.purchaseCallback.activity.sampleDialog = null;
		this.purchaseCallback.activity.onResume();
		
		// The two digits of contentsId go in separately, "03" giving 0 and 3; the returned name is
		// discarded.
		PageFiles.findCachedFileName(purchaseCallback.activity.context, 
				Integer.parseInt(contentsId.substring(0, 1)), 
				Integer.parseInt(contentsId.substring(1, 2)));
		
		this.purchaseCallback.activity
				.setAppLayout.refreshThumbnail(this.contentsId);
		
		purchaseCallback.activity.buttonContainer.setTag(this.contentsId);
		// contentsId is the 0-based page id built by PurchaseCallback, so "03" uses coverimage04.
		purchaseCallback.activity.thumbView.setBackgroundResource(purchaseCallback.activity
				.getResources().getIdentifier(
						"coverimage" + String.format("%02d", Integer.parseInt(this.contentsId) + 1),
						"drawable", this.purchaseCallback.activity.getPackageName()));
		
		Rect targetRect = new Rect();
		
		this.purchaseCallback.activity.setAppLayout.findThumbnail(this.contentsId)
				.getGlobalVisibleRect(targetRect);
		
		int viewX = targetRect.left;
		int viewY = targetRect.top;
		int viewWidth = this.purchaseCallback.activity
				.buttonContainer.getLayoutParams().width;
		int viewHeight = this.purchaseCallback.activity
				.buttonContainer.getLayoutParams().height;
		int targetWidth = targetRect.right - targetRect.left;
		int targetHeight = targetRect.bottom - targetRect.top;
		
		// Centring example: a thumbnail 100 wide at left 50 under a container 160 wide gives
		// finalX = 50 - 30 = 20.
		int finalX = viewX - (viewWidth - targetWidth) / 2;
		int finalY1 = viewY - (viewHeight - targetHeight) / 2;
		
		int finalY2 = finalY1;
		
		// The offset is added after centring, so it moves the container down without changing its
		// centred x.
		if (purchaseCallback.activity.bottomOffsetEnabled) {
			
			finalY2 = finalY1
					+ ((RelativeLayout) purchaseCallback.activity
							.findViewById(R.id.bot_container))
							.getHeight();
		}
		
		this.purchaseCallback.activity.buttonContainer.setX(finalX);
		this.purchaseCallback.activity.buttonContainer.setY(finalY2);
		
		this.purchaseCallback.activity.dimmLayout.setVisibility(View.VISIBLE);
		this.purchaseCallback.activity.buttonContainer.setVisibility(View.VISIBLE);
		
		LinearLayout readBtnContainer = (LinearLayout) this.purchaseCallback.activity
				.findViewById(R.id.read_btn_container);
		
		readBtnContainer.setVisibility(View.VISIBLE);
		this.purchaseCallback.activity.setAppLayout.applyEditMode(this.purchaseCallback.activity.editMode);
	}
}
