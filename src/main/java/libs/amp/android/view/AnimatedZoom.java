/*
 * Animates a TouchImageView's zoom from its current scale to a target scale over 500 ms, while
 * sliding the tapped point toward the view centre. The constructor switches the view to
 * ANIMATE_ZOOM. Each run draws one frame and reposts itself on the view's animation loop until the
 * eased ratio reaches 1, then sets the state back to NONE.
 */
package libs.amp.android.view;

import android.graphics.PointF;
import android.view.animation.AccelerateDecelerateInterpolator;

final class AnimatedZoom implements Runnable {

	final TouchImageView view;
	private long startTime;
    private float startScale;
    private float targetScale;
    private PointF startTouch;
    private PointF endTouch;
    private AccelerateDecelerateInterpolator interpolator;
    private float focusX;
	private float focusY;
	private boolean stretchImageToSuper;

	AnimatedZoom(TouchImageView view, float scale, float focusX,
			float focusY, boolean stretchImageToSuper) {
		this.view = view;
		interpolator = new AccelerateDecelerateInterpolator();
		this.view.setState(TouchImageView.State.ANIMATE_ZOOM);
        startTime = System.currentTimeMillis();
        this.startScale = this.view.normalizedScale;
        this.targetScale = scale;
        this.stretchImageToSuper = stretchImageToSuper;
        // The focus is kept in bitmap coordinates so it stays on the same image point while the
        // scale changes. startTouch is where that point sits on screen now, and endTouch is the
        // view centre.
        PointF bitmapPoint = this.view.transformCoordTouchToBitmap(focusX, focusY);
        this.focusX = bitmapPoint.x;
        this.focusY = bitmapPoint.y;
        this.startTouch = this.view.transformCoordBitmapToTouch(this.focusX, this.focusY);
        this.endTouch = new PointF(this.view.viewWidth / 2, this.view.viewHeight / 2);
	}

	@Override
	public final void run() {
		// the zoom animation lasts 500 ms
		float t = Math.min(1f, (System.currentTimeMillis() - startTime) / 500f);
        float interpolatedRatio = interpolator.getInterpolation(t);
        double zoom = (double) (startScale + (targetScale - startScale) * interpolatedRatio);
        // scaleImage takes a factor relative to the current scale, so this frame's absolute target
        // is divided by normalizedScale. For example, zooming from 1 to 3 at ratio 0.5 targets 2,
        // and from a current 1.5 that is a factor of 1.333.
        double zoomSection = zoom / this.view.normalizedScale;
        this.view.scaleImage(zoomSection, this.focusX, this.focusY, this.stretchImageToSuper);
        float flingX = startTouch.x + (endTouch.x - startTouch.x) * interpolatedRatio;
        float flingY = startTouch.y + (endTouch.y - startTouch.y) * interpolatedRatio;
        // Scaling moved the focus point on screen, so the matrix is shifted by the gap between its
        // new position and the interpolated one.
        PointF touchCoordAfter = this.view.transformCoordBitmapToTouch(focusX, focusY);
        this.view.matrix.postTranslate(flingX - touchCoordAfter.x, flingY - touchCoordAfter.y);
        this.view.fixScaleTrans();
        this.view.setImageMatrix(this.view.matrix);

        if (this.view.touchImageViewListener != null){
            this.view.touchImageViewListener.onMove();
        }

        if (interpolatedRatio < 1f) {
        	this.view.compatPostOnAnimation(this);
        }
        else {
        	this.view.setState(TouchImageView.State.NONE);
        }
	}
}
