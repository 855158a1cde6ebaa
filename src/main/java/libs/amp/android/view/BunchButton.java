/*
 * An image button the user drags around a FrameLayout, telling a tap from a drag by how long the
 * finger has been down. Each move after the click threshold rebuilds the layout params from the
 * raw screen position, pinning the button to an edge or corner when the finger nears one. On
 * release, a short press fires a click. A long press, when corner snapping is on, posts a
 * SnapToCornerRunnable, which reads isTouch so it does nothing if a new touch has started.
 */
package libs.amp.android.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;

public class BunchButton extends ImageButton {

	/**
	 * In milliseconds: a release sooner than this after the press is a click, and moves after it
	 * drag the button.
	 */
	private static final int MAX_CLICK_DURATION = 100;
	private long pressStartTime;
	boolean isTouch;
	private Handler reposition = new Handler();
	private boolean isForceCorner = false;

	public BunchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BunchButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public BunchButton(Context context) {
		super(context);
	}

	@Override
	public boolean callOnClick() {
		return super.callOnClick();
	}

	@Override
	@SuppressWarnings("deprecation")
	public boolean onTouchEvent(MotionEvent event) {

		int statusBarHeight;
		// Extra pixels below the top band in which the button is not placed freely.
		int alignFix = 100;
		WindowManager w = ((WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE));
		int screenWidth = w.getDefaultDisplay().getWidth();
		int screenHeight = w.getDefaultDisplay().getHeight();
		float xlocation = event.getRawX();
		float ylocation = event.getRawY();
		TypedValue tv = new TypedValue();
		getContext().getTheme().resolveAttribute(
				android.R.attr.actionBarSize, tv, true);
		// Despite its name, this holds the theme's action bar size in pixels, and it marks the top
		// band.
		statusBarHeight = getResources().getDimensionPixelSize(
				tv.resourceId);
		int xlocationfix = (int) xlocation - this.getWidth() / 2;
		// The free position puts the button's top-left corner half its width left of the finger
		// and twice its height above it.
		int ylocationfix = (int) ylocation - this.getHeight() * 2;
		int x = this.getWidth() / 2;
		int y = this.getHeight() / 2;
		// Fresh params each event, sized to the current button. Each branch sets only the margins
		// or gravity it needs, and the margins it leaves alone stay zero.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
				this.getWidth(), this.getHeight());

		if (event.getAction() == event.ACTION_DOWN) {

			pressStartTime = System.currentTimeMillis();
			isTouch = true;

		} else if (event.getAction() == event.ACTION_MOVE) {
			if (System.currentTimeMillis() - pressStartTime > MAX_CLICK_DURATION) {
				// The first branch is the interior, where the button follows the finger; the rest
				// pin it to the left, right, top or bottom edge or to a corner. The top-left
				// corner and exact boundary values match no branch, so the params keep zero
				// margins.
				if (xlocation > x
						&& (xlocation < (screenWidth - x))
						&& ylocation > (statusBarHeight + alignFix)
						&& ylocation < (screenHeight - y)) {
					params.setMargins(xlocationfix, ylocationfix, 0, 0);
				} else if (xlocation < x
						&& ylocation > (statusBarHeight + alignFix)
						&& ylocation < (screenHeight - y)) {// слева
					params.topMargin = ylocationfix;
				} else if (xlocation > (screenWidth - x)
						&& ylocation > (statusBarHeight + alignFix)
						&& ylocation < (screenHeight - y)) { // справа
					params.topMargin = ylocationfix;
					params.leftMargin = screenWidth - this.getWidth();
				} else if (ylocation < (statusBarHeight + alignFix)
						&& (xlocation > x && xlocation < (screenWidth - x))) {
					params.leftMargin = xlocationfix;
				} else if (ylocation > (screenHeight - y)
						&& (xlocation > x && xlocation < (screenWidth - x))) {
					params.leftMargin = xlocationfix;
					params.gravity = Gravity.BOTTOM;
				} else if (xlocation < x && ylocation > (screenHeight - y)) {
					params.gravity = Gravity.BOTTOM | Gravity.LEFT;
				} else if (xlocation > (screenWidth - x)
						&& ylocation > (screenHeight - y)) {
					params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
				} else if (xlocation > (screenWidth - x)
						&& ylocation < (statusBarHeight + alignFix)) {
					params.gravity = Gravity.TOP | Gravity.RIGHT;
				}

				this.setLayoutParams(params);
				this.invalidate();
			}
		} else if (event.getAction() == event.ACTION_UP) {
			// a short touch counts as a click, a longer one ends a drag
			if (System.currentTimeMillis() - pressStartTime < MAX_CLICK_DURATION) {
				callOnClick();
			} else if (isForceCorner) {
				// After 100 ms the snap runs with the release point; y, half the button height,
				// serves as the bottom band, and ylocationfix as the top margin.
				reposition.postDelayed(new SnapToCornerRunnable(this, xlocation,
						screenWidth, ylocation, statusBarHeight, screenHeight,
						y, params, ylocationfix), 100);
			}

			isTouch = false;
		}

		// Every event is consumed so the button keeps receiving the rest of the gesture.
		return true;
	}

	public boolean getForceCornet() {
		return isForceCorner;
	}

	public void setForceCorner(boolean forceCorner) {
		isForceCorner = forceCorner;
	}
}
