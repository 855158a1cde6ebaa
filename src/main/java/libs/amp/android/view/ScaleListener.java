/*
 * Turns pinch gestures into zoom on the owning TouchImageView. onScaleBegin puts the view in ZOOM,
 * which stops the touch listener's drag handling. Each onScale step scales around the gesture
 * focus and notifies the view's move listener. onScaleEnd returns to NONE and, when the zoom ended
 * outside minScale..maxScale, posts an animation back to the nearest bound.
 */
package libs.amp.android.view;

import android.view.ScaleGestureDetector;

import libs.amp.android.view.TouchImageView.State;

final class ScaleListener extends ScaleGestureDetector.SimpleOnScaleGestureListener{
	final TouchImageView view;

	private ScaleListener(TouchImageView view) {
		super();
		this.view = view;
	}

	ScaleListener(TouchImageView view, byte ignored) {
		this(view);
	}
	
	@Override
	public final boolean onScaleBegin(ScaleGestureDetector detector) {
		this.view.setState(State.ZOOM);
		return true;
	}

	@Override
	public final boolean onScale(ScaleGestureDetector detector) {
		// getScaleFactor is the change since the previous scale event, not since onScaleBegin.
		this.view.scaleImage(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY(), true);

		if (this.view.touchImageViewListener != null) {
			this.view.touchImageViewListener.onMove();
		}

		return true;
	}

	@Override
	public final void onScaleEnd(ScaleGestureDetector detector) {
		super.onScaleEnd(detector);
		this.view.setState(State.NONE);
		// Animate back into the allowed zoom range if the gesture went past it.
		boolean animateToZoomBoundary = false;
		float targetZoom = 0;
		if (this.view.normalizedScale > this.view.maxScale) {
			targetZoom = this.view.maxScale;
			animateToZoomBoundary = true;
		} else if (this.view.normalizedScale < this.view.minScale) {
			targetZoom = this.view.minScale;
			animateToZoomBoundary = true;
		}

		if (animateToZoomBoundary) {
			// Example: with maxScale 3, a pinch ending at 3.4 animates to 3, centred on the middle
			// of the view rather than on the last focus point.
			AnimatedZoom r = new AnimatedZoom(this.view, targetZoom, this.view.viewWidth / 2, this.view.viewHeight / 2, true);
			this.view.compatPostOnAnimation(r);
		}
	}
}
