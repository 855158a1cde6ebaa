package libs.amp.android.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that the user zooms with a pinch or a double tap and moves with a drag or a fling.
 * The image is fitted to the view at scale 1 and always covers the view, or is centred where it
 * is smaller.
 */
public class TouchImageView extends ImageView {

	enum State { NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM }

	public interface OnTouchImageViewListener {
		void onMove();
	}

	/** How far past the zoom limits a pinch may go before it springs back. */
	private static final float SUPER_MIN_MULTIPLIER = .75f;
	private static final float SUPER_MAX_MULTIPLIER = 1.25f;

	Context context;
	Matrix matrix;
	float[] m;
	State state;
	float normalizedScale;
	float minScale;
	float maxScale;
	int viewWidth, viewHeight;
	private float matchViewWidth, matchViewHeight;
	FlingRunnable fling;
	ScaleGestureDetector mScaleDetector;
	GestureDetector mGestureDetector;
	GestureDetector.OnDoubleTapListener doubleTapListener;
	OnTouchListener userTouchListener;
	OnTouchImageViewListener touchImageViewListener;

	public TouchImageView(Context context) {
		this(context, null);
	}

	public TouchImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		this.mScaleDetector = new ScaleGestureDetector(context, new ScaleListener(this, (byte) 0));
		this.mGestureDetector = new GestureDetector(context, new TouchGestureListener(this, (byte) 0));
		this.matrix = new Matrix();
		this.m = new float[9];
		this.normalizedScale = 1;
		this.minScale = 1;
		this.maxScale = 3;
		setImageMatrix(this.matrix);
		setScaleType(ScaleType.MATRIX);
		setState(State.NONE);
		super.setOnTouchListener(new TouchImageListener(this, (byte) 0));
	}

	@Override
	public void setOnTouchListener(OnTouchListener listener) {
		this.userTouchListener = listener;
	}

	final void setState(State state) {
		this.state = state;
	}

	final float getImageWidth() {
		return this.matchViewWidth * this.normalizedScale;
	}

	final float getImageHeight() {
		return this.matchViewHeight * this.normalizedScale;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Refitted only when the size changes, so a layout pass keeps the user's zoom.
		if (getMeasuredWidth() != this.viewWidth || getMeasuredHeight() != this.viewHeight || this.matchViewWidth == 0) {
			this.viewWidth = getMeasuredWidth();
			this.viewHeight = getMeasuredHeight();
			fitImageToView();
		}
	}

	/**
	 * Fits the whole image into the view, centred, at scale 1.
	 */
	private void fitImageToView() {
		Drawable drawable = getDrawable();
		if (drawable == null || drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0 || this.viewWidth == 0) {
			return;
		}
		float scale = Math.min((float) this.viewWidth / drawable.getIntrinsicWidth(), (float) this.viewHeight / drawable.getIntrinsicHeight());
		this.matchViewWidth = drawable.getIntrinsicWidth() * scale;
		this.matchViewHeight = drawable.getIntrinsicHeight() * scale;
		this.normalizedScale = 1;
		this.matrix.setScale(scale, scale);
		this.matrix.postTranslate((this.viewWidth - this.matchViewWidth) / 2, (this.viewHeight - this.matchViewHeight) / 2);
		setImageMatrix(this.matrix);
	}

	/**
	 * Scales by deltaScale around the focus, keeping the scale within the limits; a pinch
	 * (stretchImageToSuper) may go a little past them.
	 */
	final void scaleImage(double deltaScale, float focusX, float focusY, boolean stretchImageToSuper) {
		float lowerScale = stretchImageToSuper ? SUPER_MIN_MULTIPLIER * this.minScale : this.minScale;
		float upperScale = stretchImageToSuper ? SUPER_MAX_MULTIPLIER * this.maxScale : this.maxScale;
		float origScale = this.normalizedScale;
		this.normalizedScale *= deltaScale;
		if (this.normalizedScale > upperScale) {
			this.normalizedScale = upperScale;
			deltaScale = upperScale / origScale;
		} else if (this.normalizedScale < lowerScale) {
			this.normalizedScale = lowerScale;
			deltaScale = lowerScale / origScale;
		}
		this.matrix.postScale((float) deltaScale, (float) deltaScale, focusX, focusY);
		fixScaleTrans();
	}

	/**
	 * Moves the image back so that no gap shows at an edge.
	 */
	final void fixTrans() {
		this.matrix.getValues(this.m);
		float fixTransX = getFixTrans(this.m[Matrix.MTRANS_X], this.viewWidth, getImageWidth());
		float fixTransY = getFixTrans(this.m[Matrix.MTRANS_Y], this.viewHeight, getImageHeight());
		if (fixTransX != 0 || fixTransY != 0) {
			this.matrix.postTranslate(fixTransX, fixTransY);
		}
	}

	/**
	 * As fixTrans, and centres the image along a side where it is smaller than the view.
	 */
	final void fixScaleTrans() {
		fixTrans();
		this.matrix.getValues(this.m);
		if (getImageWidth() < this.viewWidth) {
			this.m[Matrix.MTRANS_X] = (this.viewWidth - getImageWidth()) / 2;
		}
		if (getImageHeight() < this.viewHeight) {
			this.m[Matrix.MTRANS_Y] = (this.viewHeight - getImageHeight()) / 2;
		}
		this.matrix.setValues(this.m);
	}

	private float getFixTrans(float trans, float viewSize, float contentSize) {
		float minTrans = contentSize <= viewSize ? 0 : viewSize - contentSize;
		float maxTrans = contentSize <= viewSize ? viewSize - contentSize : 0;
		if (trans < minTrans) {
			return minTrans - trans;
		}
		if (trans > maxTrans) {
			return maxTrans - trans;
		}
		return 0;
	}

	/**
	 * A drag moves the image only along a side where it is larger than the view.
	 */
	final float getFixDragTrans(float delta, float viewSize, float contentSize) {
		return contentSize <= viewSize ? 0 : delta;
	}

	final PointF transformCoordTouchToBitmap(float x, float y) {
		this.matrix.getValues(this.m);
		Drawable drawable = getDrawable();
		return new PointF((x - this.m[Matrix.MTRANS_X]) * drawable.getIntrinsicWidth() / getImageWidth(),
				(y - this.m[Matrix.MTRANS_Y]) * drawable.getIntrinsicHeight() / getImageHeight());
	}

	final PointF transformCoordBitmapToTouch(float bx, float by) {
		this.matrix.getValues(this.m);
		Drawable drawable = getDrawable();
		return new PointF(this.m[Matrix.MTRANS_X] + getImageWidth() * bx / drawable.getIntrinsicWidth(),
				this.m[Matrix.MTRANS_Y] + getImageHeight() * by / drawable.getIntrinsicHeight());
	}

	final void compatPostOnAnimation(Runnable runnable) {
		postOnAnimation(runnable);
	}
}
