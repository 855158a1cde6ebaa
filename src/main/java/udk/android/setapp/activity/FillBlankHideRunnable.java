package udk.android.setapp.activity;

import android.view.View;

final class FillBlankHideRunnable implements Runnable {

	final FillBlankActivity activity;

	FillBlankHideRunnable(FillBlankActivity activity) {
		this.activity = activity;
	}

	public final void run() {

		this.activity.targetPanel.removeAllViews();
		this.activity.targetLayout.setVisibility(View.GONE);

		FillBlankActivity.access$2400(this.activity,
				activity.targetLayout);
		FillBlankActivity.access$3800(this.activity);
	}
}
