/*
 * After a content dialog closes, clears sampleDialog, resumes the activity and refreshes the
 * thumbnail for contentsId. It then centres the button container over that thumbnail's on-screen
 * rectangle and shows the matching cover. It shows the dim layer and either the start or the read
 * button group, chosen by isWbType for the 1-based content number. Finally it updates the edit
 * button and edit mode.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;
import android.graphics.Rect;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import udk.android.set.younglearnersclassicreaders.lv3.R;
import udk.android.setapp.core.PageFiles;

final class MainDismissListener implements DialogInterface.OnDismissListener {

	final MainActivity activity;
	final String contentsId;

	MainDismissListener(MainActivity activity, String contentsId) {
		this.activity = activity;
		this.contentsId = contentsId;
	}

	public final void onDismiss(DialogInterface dialog) {

		this.activity.sampleDialog = null;
		this.activity.onResume();

		// The two digits of contentsId are passed separately, so "05" gives 0 and 5; the returned
		// name is discarded.
		PageFiles
				.findCachedFileName(this.activity.context,
						Integer.parseInt(this.contentsId.substring(0, 1)),
						Integer.parseInt(this.contentsId.substring(1, 2)));

		this.activity.setAppLayout.refreshThumbnail(this.contentsId);

		this.activity.buttonContainer.setTag(this.contentsId);
		// contentsId is 0-based while cover names start at 01, so "05" selects coverimage06.
		this.activity.thumbView.setBackgroundResource(this.activity
				.getResources().getIdentifier(
						"coverimage" + String.format("%02d", Integer.parseInt(this.contentsId) + 1), "drawable",
						this.activity.getPackageName()));

		Rect rect = new Rect();
		this.activity.setAppLayout.findThumbnail(this.contentsId).getGlobalVisibleRect(
				rect);

		int left = rect.left;
		int top = rect.top;
		int width = this.activity.buttonContainer.getLayoutParams().width;
		int height = this.activity.buttonContainer.getLayoutParams().height;
		int rectWidth = rect.right
				- rect.left;
		int rectHeight = rect.bottom
				- rect.top;

		// Centres the container on the thumbnail: a 100-wide thumbnail at left 200 under a
		// 300-wide container gives x = 200 - 100 = 100.
		int x = left - (width - rectWidth) / 2;
		int y = top - (height - rectHeight) / 2;

		if (this.activity.bottomOffsetEnabled) {
			y += ((RelativeLayout) this.activity.findViewById(R.id.bot_container))
					.getHeight();
		}

		this.activity.buttonContainer.setX(x);
		this.activity.buttonContainer.setY(y);

		int contentNum = Integer.parseInt(this.contentsId) + 1;

		if (MainActivity.isWbType(this.activity.context, contentNum)) {

			this.activity.dimmLayout.setVisibility(View.VISIBLE);
			this.activity.buttonContainer.setVisibility(View.VISIBLE);

			LinearLayout l = (LinearLayout) this.activity
					.findViewById(R.id.start_btn_container);

			l.setVisibility(View.VISIBLE);
		} else {

			this.activity.dimmLayout.setVisibility(View.VISIBLE);
			this.activity.buttonContainer.setVisibility(View.VISIBLE);

			LinearLayout l = (LinearLayout) this.activity
					.findViewById(R.id.read_btn_container);

			l.setVisibility(View.VISIBLE);
		}

		this.activity.updateEditButton();
		this.activity.setAppLayout.applyEditMode(this.activity.editMode);
	}
}
