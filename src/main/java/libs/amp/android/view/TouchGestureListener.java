/*
 * Turns gestures on a TouchImageView into image actions. A double tap toggles zoom with an
 * animation, a fling starts inertial scrolling, and a long press or confirmed single tap becomes
 * the view's long click or click. An optional double-tap listener is called first on double taps
 * and takes the place of the click on single taps.
 */
package libs.amp.android.view;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class TouchGestureListener extends GestureDetector.SimpleOnGestureListener {

	final TouchImageView view;

	private TouchGestureListener(TouchImageView view) {
		this.view = view;
	}

	TouchGestureListener(TouchImageView view, byte ignored) {
		this(view);
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		boolean consumed = false;
		if (this.view.doubleTapListener != null) {
			consumed = this.view.doubleTapListener.onDoubleTap(e);
		}
		if (this.view.state == TouchImageView.State.NONE) {
			// At minimum scale it zooms to the maximum, otherwise back to the minimum. This runs
			// only when the view is in no other gesture state.
			float targetZoom = (this.view.normalizedScale == this.view.minScale) ? this.view.maxScale : this.view.minScale;
			AnimatedZoom doubleTap = new AnimatedZoom(this.view, targetZoom, e.getX(), e.getY(), false);
			this.view.compatPostOnAnimation(doubleTap);
			consumed = true;
		}
		return consumed;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		if (this.view.doubleTapListener != null) {
			return this.view.doubleTapListener.onDoubleTapEvent(e);
		}
		return false;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		// The running fling's scroller is stopped first, so the old runnable stops on its next
		// frame instead of moving the matrix alongside the new one.
		if (this.view.fling != null) {
			this.view.fling.cancelFling();
		}
		this.view.fling = new FlingRunnable(this.view, (int) velocityX, (int) velocityY);
		this.view.compatPostOnAnimation(this.view.fling);
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public void onLongPress(MotionEvent e) {
		view.performLongClick();
	}

	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (this.view.doubleTapListener != null) {
		    return this.view.doubleTapListener.onSingleTapConfirmed(e);
		}
		return this.view.performClick();
	}

}
