/*
 * Feeds built MotionEvents to GestureTouchDetector and records, in calls, which listener callbacks
 * fire and in what order. All events share one downTime and carry offsets from it. The main looper
 * is advanced by hand where timed callbacks must fall due.
 */
package udk.view.touch.gesture;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

@RunWith(RobolectricTestRunner.class)
public class GestureTouchDetectorTest {

	private final List<String> calls = new ArrayList<>();

	/**
	 * Each callback only records its name, and every one that returns a value returns true.
	 */
	private final GestureListener listener = new GestureListener() {
		public boolean onDown() { calls.add("down"); return true; }
		public void onSingleTapUp(MotionEvent e) { calls.add("press"); }
		public boolean onSingleTap(MotionEvent e) { calls.add("tap"); return true; }
		public boolean onScroll(MotionEvent e1, MotionEvent e2) { calls.add("scroll"); return true; }
		public void onLongPress(MotionEvent e) { calls.add("longPress"); }
		public boolean onFling(float velocityX, float velocityY) { calls.add("fling"); return true; }
	};

	private final GestureTouchDetector detector = new GestureTouchDetector(RuntimeEnvironment.getApplication(), listener);
	/**
	 * This is read once per instance, so every event's time is an offset from the same down.
	 */
	private final long downTime = SystemClock.uptimeMillis();

	private void touch(int action, long time, float x, float y) {
		detector.onTouch(MotionEvent.obtain(downTime, downTime + time, action, x, y, 0));
	}

	@Test
	public void quickDownAndUpIsATap() {
		touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
		touch(MotionEvent.ACTION_UP, 50, 100, 100);
		// Two seconds of looper time let any delayed callback run. For a 50 ms touch without
		// movement, the list must hold only down and tap, with no press or longPress.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertEquals(List.of("down", "tap"), calls);
	}

	@Test
	public void fastSwipeScrollsThenFlings() {
		touch(MotionEvent.ACTION_DOWN, 0, 300, 100);
		touch(MotionEvent.ACTION_MOVE, 10, 200, 100);
		touch(MotionEvent.ACTION_MOVE, 20, 100, 100);
		// The finger moves 280 pixels in 30 ms. The expected list has one scroll per move and a
		// fling on up, with no tap.
		touch(MotionEvent.ACTION_UP, 30, 20, 100);
		assertEquals(List.of("down", "scroll", "scroll", "fling"), calls);
	}

	@Test
	public void restingFingerIsAPressThenALongPressAndNoTap() {
		touch(MotionEvent.ACTION_DOWN, 0, 100, 100);
		// Advances 10 ms past the tap timeout plus the long-press timeout, so both press and long
		// press fall due while the finger is still down.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getTapTimeout() + ViewConfiguration.getLongPressTimeout() + 10));
		touch(MotionEvent.ACTION_UP, 2000, 100, 100);
		// No tap may follow the long press, even though the finger never moved.
		assertEquals(List.of("down", "press", "longPress"), calls);
	}
}
