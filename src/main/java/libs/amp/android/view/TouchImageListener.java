/*
 * Handles raw touches for a TouchImageView. Every event goes to the scale and gesture detectors
 * first; then single-pointer dragging pans the image matrix while the view is not zooming. After
 * each event the matrix is applied, the user's own touch listener and the move listener are
 * called, and the event is reported as consumed.
 */
package libs.amp.android.view;

import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import libs.amp.android.view.TouchImageView.State;

final class TouchImageListener implements View.OnTouchListener {
	final TouchImageView view;
	/**
	 * Position of the previous event, so each move translates only by the distance covered since
	 * then.
	 */
	private PointF last;
	
	private TouchImageListener(TouchImageView view) {
		this.view = view;
		last = new PointF();
	}

	TouchImageListener(TouchImageView view, byte ignored) {
		this(view);
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		// Let the ScaleGestureDetector inspect all events.
		this.view.mScaleDetector.onTouchEvent(event);
		this.view.mGestureDetector.onTouchEvent(event);

		PointF curr = new PointF(event.getX(), event.getY());

		// ZOOM, which the scale listener sets during a pinch, skips this block so that a pinch
		// does not also pan.
		if (this.view.state == State.NONE || this.view.state == State.DRAG || this.view.state == State.FLING) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				last.set(curr);
				if (this.view.fling != null)
					this.view.fling.cancelFling();
				this.view.setState(State.DRAG);
				break;

			case MotionEvent.ACTION_MOVE:
				if (this.view.state == State.DRAG) {
					// Example: last at (100, 50) and curr at (110, 45) give a raw delta of (10,
					// -5) before getFixDragTrans adjusts it.
					float deltaX = curr.x - last.x;
					float deltaY = curr.y - last.y;
					float fixTransX = this.view.getFixDragTrans(deltaX, this.view.viewWidth, this.view.getImageWidth());
					float fixTransY = this.view.getFixDragTrans(deltaY, this.view.viewHeight, this.view.getImageHeight());
					this.view.matrix.postTranslate(fixTransX, fixTransY);
					this.view.fixTrans();
					last.set(curr.x, curr.y);
				}
				break;

			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				this.view.setState(State.NONE);
				break;
			}
		}

		this.view.setImageMatrix(this.view.matrix);

		if (this.view.userTouchListener != null) {
			this.view.userTouchListener.onTouch(v, event);
		}

		if (this.view.touchImageViewListener != null) {
			this.view.touchImageViewListener.onMove();
		}
		return true;
	}
}
