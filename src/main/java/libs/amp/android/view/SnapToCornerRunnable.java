/*
 * Moves a BunchButton to a side or corner after a drag, using the release point captured when the
 * task was posted. It acts only if the button is not touched again in the meantime. It reuses that
 * touch's params object, changing its gravity and margins before applying it.
 */
package libs.amp.android.view;

import android.view.Gravity;
import android.widget.FrameLayout;

final class SnapToCornerRunnable implements Runnable {

	final BunchButton button;
	final float rawX;
	final int width;
	final float rawY;
	final int statusOffset;
	final int height;

	/**
	 * Half the button's height as measured at release; it sets how deep the bottom band is.
	 */
	final int halfHeight;
	final FrameLayout.LayoutParams params;
	final int topMargin;

	SnapToCornerRunnable(BunchButton button, float rawX, int width,
			float rawY, int statusOffset, int height, int halfHeight,
			FrameLayout.LayoutParams params, int topMargin) {
		this.button = button;
		this.rawX = rawX;
		this.width = width;
		this.rawY = rawY;
		this.statusOffset = statusOffset;
		this.height = height;
		this.halfHeight = halfHeight;
		this.params = params;
		this.topMargin = topMargin;
	}

	@Override
	public final void run() {
		if (!button.isTouch) {
			// rawX below width / 2 snaps left and at or above it snaps right. rawY against the top
			// band (statusOffset + 100) and the bottom band picks middle, top or bottom. On a 1080
			// px wide screen, a release at x = 300 in the middle band gets LEFT gravity with a 20
			// px margin. Points within one button width of either side edge, or exactly on a band
			// line, match no branch and leave the button where it is.
			if (rawX > button.getWidth() && rawX < width / 2
					&& rawY > statusOffset + 100
					&& rawY < height - halfHeight) {
				params.topMargin = topMargin;
				params.leftMargin = 20;
				params.gravity = Gravity.LEFT;
				button.setLayoutParams(params);
				button.invalidate();
			} else if (rawX < width - button.getWidth() && rawX >= width / 2
					&& rawY > statusOffset + 100
					&& rawY < height - halfHeight) {// право
				params.topMargin = topMargin;
				params.rightMargin = 20;
				params.gravity = Gravity.RIGHT;
				button.setLayoutParams(params);
				button.invalidate();
			} else if (rawX > button.getWidth() && rawX < width / 2
					&& rawY < statusOffset + 100) {// лево верх
				params.leftMargin = 20;
				params.gravity = Gravity.LEFT | Gravity.TOP;
				button.setLayoutParams(params);
				button.invalidate();
			} else if (rawX > button.getWidth() && rawX < width / 2
					&& rawY > height - halfHeight) {// лево низ
				params.leftMargin = 20;
				params.gravity = Gravity.BOTTOM | Gravity.LEFT;
				button.setLayoutParams(params);
				button.invalidate();
			} else if (rawX < width - button.getWidth() && rawX >= width / 2
					&& rawY < statusOffset + 100) {// право верх
				params.rightMargin = 20;
				params.gravity = Gravity.TOP | Gravity.RIGHT;
				button.setLayoutParams(params);
				button.invalidate();
			} else if (rawX < width - button.getWidth() && rawX >= width / 2
					&& rawY > height - halfHeight) {// право низ
				params.topMargin = topMargin;
				params.rightMargin = 20;
				params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				button.setLayoutParams(params);
				button.invalidate();
			}
		}
	}
}
