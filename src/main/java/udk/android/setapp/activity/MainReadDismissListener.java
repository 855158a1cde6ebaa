/*
 * After the info dialog closes, clears infoDialog and resumes the activity. For every index from 0
 * to pageCount-1 it refreshes the two-digit thumbnail id, such as "03", and reapplies edit mode,
 * then updates the edit button.
 */
package udk.android.setapp.activity;

import android.content.DialogInterface;

import udk.android.setapp.AppConfig;

final class MainReadDismissListener implements DialogInterface.OnDismissListener {
	final MainActivity activity;

	MainReadDismissListener(MainActivity activity) {
		this.activity = activity;
	}

	public final void onDismiss(DialogInterface dialog) {

		this.activity.infoDialog = null;
		this.activity.onResume();

		for (int i = 0; i < AppConfig.pageCount; i++) {

			String pageId = String.format("%02d", new Object[] { Integer.valueOf(i) });

			this.activity.setAppLayout.refreshThumbnail(pageId);
			this.activity.setAppLayout.applyEditMode(this.activity.editMode);
		}

		this.activity.updateEditButton();
	}
}
