package app.android.util;

import android.view.MotionEvent;
import android.view.View;

public final class ViewUtil {

	/**
	 * Sets the alpha on the UI thread: at once when called there, posted otherwise.
	 */
	public static void setAlphaOnUiThread(View view, float alpha) {
		ThreadUtil.checkAndRunOnUiThread(new ViewAlphaRunnable(view, alpha));
	}

	/**
	 * Takes the background away and puts it back 200 ms later, as a touch feedback.
	 */
	public static void hideBackgroundBriefly(View view) {
		ViewBackgroundRestoreRunnable restore = new ViewBackgroundRestoreRunnable(view, view.getBackground());
		view.setBackgroundDrawable(null);
		view.postDelayed(restore, 200);
	}

	/**
	 * Hands the event to the view on the UI thread; the event is recycled after dispatch.
	 */
	public static void dispatchTouchAsync(View view, MotionEvent event) {
		view.post(new TouchDispatchRunnable(view, event));
	}

} // ViewUtil
