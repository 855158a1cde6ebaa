/*
 * Empties and hides the target panel, then plays the correct-answer effect on the target layout
 * and calls onAnswerFinished, in that order.
 */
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

		this.activity.playCorrectEffect(activity.targetLayout);
		this.activity.onAnswerFinished();
	}
}
