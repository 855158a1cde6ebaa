/*
 * Frame callback for the loading AnimationDrawable that starts the contents viewer when
 * onLastFrame is called.
 */
package udk.android.setapp.activity;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

import udk.android.setapp.view.LastFrameCallback;

final class LoadContentsDrawable extends LastFrameCallback {

	final LoadContentsActivity activity;

	LoadContentsDrawable(LoadContentsActivity activity,
			AnimationDrawable animationDrawable, Drawable.Callback callback) {
		super(animationDrawable, callback);
		this.activity = activity;
	}

	public final void onLastFrame() {
		this.activity.startViewer();
	}
}
