/*
 * Drives TouchImageView laid out at 100 x 100 with a 200 x 100 bitmap: scaleImage keeps the zoom
 * within its limit, a drag stops at the image edge, and a FlingRunnable run after its scroller's
 * time ends at the scroller's final x. Translations are checked by copying the view's matrix into
 * its m array.
 */
package libs.amp.android.view;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TouchImageViewTest {

	/** A 200 x 100 image in a 100 x 100 view, zoomed as far as it goes (asked for 10, kept at 3). */
	static TouchImageView zoomedView() {
		TouchImageView view = new TouchImageView(RuntimeEnvironment.getApplication());
		view.setImageBitmap(Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888));
		view.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 100, 100);
		// Zooms about the view's centre, 50, 50.
		view.scaleImage(10, 50, 50, false);
		return view;
	}

	@Test
	public void zoomStaysInItsLimitsAndADragStopsAtTheEdge() {
		TouchImageView view = zoomedView();
		assertEquals(3f, view.normalizedScale, 0.001f);

		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 50, 0));
		// A drag 850 pixels to the right would pull the image far past its left edge; the
		// translation stops at 0.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 500, MotionEvent.ACTION_MOVE, 900, 50, 0));
		view.matrix.getValues(view.m);
		assertEquals(0f, view.m[Matrix.MTRANS_X], 0.001f);
		// Fitted, the image is 100 x 50 at y 25; zoomed 3 times about y 50 it spans 50 + (25 - 50)
		// * 3 = -25 to 125, so y stays -25.
		assertEquals(-25f, view.m[Matrix.MTRANS_Y], 0.001f);
	}

	@Test
	public void aFlingEndsWhereItsScrollerEnds() {
		TouchImageView view = zoomedView();
		// A leftward fling of 300 with no vertical speed.
		FlingRunnable fling = new FlingRunnable(view, -300, 0);
		int endX = fling.scrollerHolder.overScroller.getFinalX();
		// Moves the clock past the fling's duration, so the single run lands on the scroller's
		// final x.
		SystemClock.sleep(5000);
		fling.run();
		view.matrix.getValues(view.m);
		assertEquals(endX, view.m[Matrix.MTRANS_X], 0.001f);
	}
}
