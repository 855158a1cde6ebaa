/*
 * Runs when the sample dialog closes: clears sampleDialog, resumes the activity, refreshes the
 * thumbnail for contentsId, tags the button container with the id and shows that content's cover.
 * It then centres the container over the thumbnail on screen, moving it down by the bottom
 * container's height when that offset is enabled. It shows the dim layer with the read button
 * group, never the start group.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;

final class MainReadDismissListenerWithTag implements DialogInterface.OnDismissListener {
	
	final MainActivity activity;
	final String contentsId;
	
	MainReadDismissListenerWithTag(MainActivity activity, String contentsId) {
		this.activity = activity;
		this.contentsId = contentsId;
	}
	
	public final void onDismiss(DialogInterface dialog) {
		
		this.activity.sampleDialog = null;
		this.activity.onResume();
		
		// The digits of contentsId are split, "12" giving 1 and 2; the result of the lookup is
		// discarded.
		PageFiles
				.findCachedFileName(this.activity.context,
						Integer.parseInt(this.contentsId.substring(0,
								1)), Integer
								.parseInt(this.contentsId.substring(1,
										2)));
		
		this.activity.setAppLayout.refreshThumbnail(this.contentsId);
		this.activity.buttonContainer.setTag(this.contentsId);
		
		// The 0-based id is shifted by one for the drawable name, so "00" uses coverimage01.
		this.activity.thumbView.setBackgroundResource(this.activity
				.getResources().getIdentifier(
						"coverimage" + String.format("%02d", Integer.parseInt(this.contentsId) + 1),
						"drawable", this.activity.getPackageName()));
		
		Rect targetRect = new Rect();
		
		this.activity.setAppLayout.findThumbnail(this.contentsId.toString())
		.getGlobalVisibleRect(targetRect);
		
		int viewX = targetRect.left;
		int viewY = targetRect.top;
		int viewWidth = this.activity.buttonContainer.getLayoutParams().width;
		int viewHeight = this.activity.buttonContainer.getLayoutParams().height;
		int targetWidth = targetRect.right - targetRect.left;
		int targetHeight = targetRect.bottom - targetRect.top;
		
		// With a 120-high thumbnail at top 400 and a 200-high container, finalY1 = 400 - 40 = 360,
		// so both vertical centres line up.
		int finalX = viewX - (viewWidth - targetWidth) / 2;
		int finalY1 = viewY - (viewHeight - targetHeight) / 2;
		
		int finalY2 = finalY1;
		
		if (this.activity.bottomOffsetEnabled) {
			
			finalY2 = finalY1
					+ ((RelativeLayout) this.activity
							.findViewById(R.id.bot_container))
							.getHeight();
		}
		
		this.activity.buttonContainer.setX(finalX);
		this.activity.buttonContainer.setY(finalY2);
		
		this.activity.dimmLayout.setVisibility(View.VISIBLE);
		this.activity.buttonContainer.setVisibility(View.VISIBLE);
		
		LinearLayout readBtnContainer = (LinearLayout) this.activity
				.findViewById(R.id.read_btn_container);
		
		readBtnContainer.setVisibility(View.VISIBLE);
		this.activity.setAppLayout.applyEditMode(this.activity.editMode);
		
	}
}
