/*
 * Slides the contents thumbnail frame in or out. With animate true it makes media clickable and
 * plays slide_up_in; otherwise it makes media unclickable and plays slide_down_out. Each listener
 * gets this runnable, the frame and the closed image, so it can finish showing or hiding the
 * layout when the animation ends.
 */
package udk.android.setapp.activity;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import udk.android.set.younglearnersclassicreaders.lv3.R;

final class ContentsThumbnailRunnable implements Runnable {
	
	final ContentsViewerActivity activity;
	final boolean animate;
	final Context context;
	
	ContentsThumbnailRunnable(ContentsViewerActivity activity, 
			boolean animate, Context context) {
		this.activity = activity;
		this.animate = animate;
		this.context = context;
	}

	@Override
	public void run() {

		FrameLayout frame = (FrameLayout) this.activity
				.findViewById(R.id.contents_thumbnail_layout);

		ImageView closed = (ImageView) this.activity
				.findViewById(R.id.contents_mc_closed);

		if (animate) {

			// Clickability changes as the animation starts, not when it ends.
			this.activity.setMediaClickable(true);
			Animation anim = AnimationUtils.loadAnimation(
					context, R.anim.slide_up_in);

			anim.setAnimationListener(new ShowLayoutAnimationListener(
					this, frame, closed));

			frame.startAnimation(anim);
		} else {
			
			this.activity.setMediaClickable(false);

			Animation anim = AnimationUtils.loadAnimation(
					context, R.anim.slide_down_out);

			anim.setAnimationListener(new HideLayoutAnimationListener(
					this, frame, closed));

			frame.startAnimation(anim);
		}		
	}
}
