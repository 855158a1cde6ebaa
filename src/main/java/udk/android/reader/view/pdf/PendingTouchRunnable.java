/*
 * Replays a held touch event. It offers the event to the touch handler, and if dispatchTouch
 * returns false, asks the PDF view to dispatch a gesture.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import app.android.util.ValueHolder;

final class PendingTouchRunnable implements Runnable {
	private PDFTouchHandler controller;
	private ValueHolder callback;
	private MotionEvent event;

	PendingTouchRunnable(PDFTouchHandler controller, ValueHolder callback, MotionEvent event) {
		this.controller = controller;
		this.callback = callback;
		this.event = event;
	}

	@Override
	public final void run() {
		// A lastTapTime of -1 makes this run do nothing.
		if (this.controller.lastTapTime == -1) return;

		if (!this.controller.dispatchTouch(this.event)) {
			GestureInfo info = new GestureInfo();
			info.pageIndex = this.controller.pdf.getPage();
			info.zoom = this.controller.pdf.getZoom();
			info.event = this.event;

			this.controller.pdfView.dispatchGesture();
		}
	}
}
