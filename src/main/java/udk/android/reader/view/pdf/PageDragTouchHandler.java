/*
 * Gesture handler for dragging on a page. With two pointers it pans the page. With one it selects
 * text from the down point to the current point or, once a selection exists, moves the selection's
 * end. A long press ends the drag: it runs onRelease and, if resetOnUp is set, posts a reset of
 * the view's touch listener. Position data comes from the shared GestureState and selection state
 * from the SelectionHandler, so both must be kept current by whoever feeds events in.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import udk.android.reader.env.LibConfiguration;

final class PageDragTouchHandler implements GestureHandler {

	final PDFView view;

	private boolean resetOnUp;
	private GestureState gesture;
	private SelectionHandler state;
	private Runnable onRelease;
	
	PageDragTouchHandler(final PDFView pdfView, final GestureState gestureState, final SelectionHandler state,
			final Runnable onRelease, final boolean resetOnUp) {
		this.view = pdfView;
		this.gesture = gestureState;
		this.state = state;
		this.onRelease = onRelease;
		this.resetOnUp = resetOnUp;
	}

	@Override
	public final boolean handleDown(MotionEvent e) {
		// 아무것도 하지 않는다.
		return true;
	}

	@Override
	public final boolean handleTap(MotionEvent e) {
		// Panning needs more than one pointer both in the tracked gesture and in this event;
		// anything else goes to selection.
		if (this.gesture.pointerCount > 1 && e.getPointerCount() > 1) {
			// 줌 중이면...
			if(this.view.getZoomService().isZooming()) {
				// 아무 동작 필요 없음
				return true;
			} else {
				// 줌 중 아니면

				if(!this.view.pageLayout.fitsHorizontally())
					this.view.pageLayout.setOffsetX(
							this.view.pageLayout.getOffsetX() + (e.getX(0) - gesture.lastX));
				if(!this.view.pageLayout.fitsVertically())
					this.view.pageLayout.setOffsetY(
							this.view.pageLayout.getOffsetY() + (e.getY(0) - gesture.lastY));
				// Each axis moves only when the page overflows it, by the first pointer's travel
				// since lastX or lastY; lastX 100 and a pointer at 130 add 30 to offsetX.
				// clampToView then keeps the page within the view.
				this.view.pageLayout.clampToView(false, false);
			}
		} else {

			if (!this.state.hasSelection()) {
				// These are view pixels; toPageX and toPageY convert them when the range is
				// selected.
				float startX = gesture.downX, startY = gesture.downY,
						endX = gesture.currentX, endY = gesture.currentY;
				if(LibConfiguration.DOUBLE_PAGE_VIEWING) {
					// In double-page viewing the midline is offsetX plus half the page width, and
					// crossing it switches the shown side first.
					boolean onLeft = endX < this.view.pageLayout.getOffsetX() + this.view.pageLayout.getPageWidth() * 0.5f;
					if(onLeft != this.view.pdf.isLeftInDoublePageView()) {
						this.view.setDoublePageSide(endX);
					}
					// On the right half both ends drop by half the page width; with width 800 and
					// offset 0, x 600 becomes 200.
					if(!onLeft) {
						startX = startX - this.view.pageLayout.getPageWidth() * 0.5f;
						endX = endX - this.view.pageLayout.getPageWidth() * 0.5f;
					}
				}
				state.selectRange(this.view.pageLayout.toPageX(startX),
						this.view.pageLayout.toPageY(startY),
						this.view.pageLayout.toPageX(endX),
						this.view.pageLayout.toPageY(endY));
			} else {
				// Extending subtracts the offsets directly, and picks the right-half shift from
				// the current page's side rather than from where the pointer is.
				state.extendEndTo(
						((LibConfiguration.DOUBLE_PAGE_VIEWING && !this.view.pdf.isLeftInDoublePageView(this.view.pdf.getPage())) ? gesture.currentX - 
								this.view.pageLayout.getPageWidth() * 0.5f
								: gesture.currentX) - this.view.pageLayout.getOffsetX(), gesture.currentY - this.view.pageLayout.getOffsetY());
				gesture.dragging = true;
			}
		}
		this.view.pageLayout.requestRedraw();
		
		return true;
	}

	@Override
	public final boolean handleLongPress(MotionEvent e) {
		// Without a selection, a long press only consumes the event.
		if (this.state.hasSelection()) {
			gesture.dragging = false;
			this.onRelease.run();
			if (resetOnUp) {
				// Clearing the listener is posted 100 ms later instead of being done inside this
				// handler.
				this.view.postDelayed(new ResetPageTouchHandlerRunnable(this), 100);
			}
		}
		return true;
	}
}
