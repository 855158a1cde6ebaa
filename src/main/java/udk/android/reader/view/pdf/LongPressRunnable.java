/*
 * When run, zooms at the position of the stored event, which is the same action DoubleTapRunnable
 * takes.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

final class LongPressRunnable implements Runnable {
	private PDFTouchHandler controller;
	private MotionEvent event;

	LongPressRunnable(PDFTouchHandler controller, MotionEvent event) {
		this.controller = controller;
		this.event = event;
	}

	@Override
	public final void run() {
		this.controller.zoomService.zoomAt(this.event.getX(), this.event.getY());
	}
}
