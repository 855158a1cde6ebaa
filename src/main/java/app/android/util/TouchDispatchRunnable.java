package app.android.util;

import android.view.MotionEvent;
import android.view.View;

final class TouchDispatchRunnable implements Runnable {

	private View view;
	private MotionEvent event;

	TouchDispatchRunnable(View view, MotionEvent event) {
		this.view = view;
		this.event = event;
	}

	@Override
	public final void run() {
		view.dispatchTouchEvent(event);
		event.recycle();
	}

} // TouchDispatchRunnable
