/*
 * When the target layout's animation ends, clears the target panel and detaches the animation from
 * the target layout. It then makes the given view visible, but only if one was passed.
 */
package udk.android.setapp.activity;

import android.view.View;
import android.view.animation.Animation;

final class FillBlankAnimationListener implements Animation.AnimationListener {

	final FillBlankActivity activity;
	final View view;

	FillBlankAnimationListener(FillBlankActivity activity, View view) {
		this.activity = activity;
		this.view = view;
	}

	public final void onAnimationEnd(Animation animation) {

		activity.targetPanel.removeAllViews();
		activity.targetLayout.setAnimation(null);

		if (view != null) {
			view.setVisibility(View.VISIBLE);
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
