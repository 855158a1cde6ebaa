/*
 * Detects the end of an animation by watching invalidations: each frame change invalidates the
 * drawable, and its current frame is compared with the frame captured at construction.
 */
package udk.android.setapp.view;

import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;

/**
 * Forwards drawable callbacks and calls {@link #onLastFrame()} once, when the
 * animation reaches its last frame.
 */
public abstract class LastFrameCallback implements Drawable.Callback {

	private Drawable.Callback callback;

	private boolean fired = false;

	private Drawable lastFrame;

	public LastFrameCallback(AnimationDrawable animation, Drawable.Callback callback) {
		// Captured once, so the animation needs at least one frame by this point.
		this.lastFrame = animation.getFrame(animation.getNumberOfFrames() - 1);
		this.callback = callback;
	}

	@Override
	public void invalidateDrawable(Drawable who) {
		if (this.callback != null) {
			this.callback.invalidateDrawable(who);
		}
		// Checked after forwarding, so the frame is still redrawn; the fired flag stops a looping
		// animation from triggering again.
		if (!this.fired && this.lastFrame != null
				&& this.lastFrame.equals(who.getCurrent())) {
			fired = true;
			onLastFrame();
		}
	}

	@Override
	public void scheduleDrawable(Drawable who, Runnable what, long when) {
		if (this.callback != null) {
			// AnimationDrawable schedules its next frame through this call, so without a wrapped
			// callback it stops advancing.
			this.callback.scheduleDrawable(who, what, when);
		}
	}

	@Override
	public void unscheduleDrawable(Drawable who, Runnable what) {
		if (this.callback != null) {
			this.callback.unscheduleDrawable(who, what);
		}
	}

	public abstract void onLastFrame();
}
