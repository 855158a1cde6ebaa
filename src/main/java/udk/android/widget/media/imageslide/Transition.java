package udk.android.widget.media.imageslide;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * A change from one slide's bitmap to the next, drawn step by step: advance() moves it on until
 * isFinished().
 */
public abstract class Transition {

	private Bitmap from;
	private Bitmap to;

	public Transition(Bitmap from, Bitmap to) {
		this.from = from;
		this.to = to;
	}

	/**
	 * Draws the current step; drawOld draws the slide being left.
	 */
	protected abstract void drawTransition(Canvas canvas, int width, int height, Runnable drawOld);

	public abstract void advance();

	protected abstract boolean isFinished();

	public final Bitmap getBitmap() {
		return to;
	}
}
