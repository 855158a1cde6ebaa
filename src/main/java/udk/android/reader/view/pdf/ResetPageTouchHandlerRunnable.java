/*
 * Clears the view's touch listener; PageDragTouchHandler posts this 100 ms after a long press ends
 * a drag.
 */
package udk.android.reader.view.pdf;

final class ResetPageTouchHandlerRunnable implements Runnable {

	private PageDragTouchHandler owner;
	
	ResetPageTouchHandlerRunnable(PageDragTouchHandler pageDragTouchHandler) {
		this.owner = pageDragTouchHandler;
	}

	@Override
	public final void run() {
		this.owner.view.getTouchHandler().setTouchListener((GestureHandler) null);
	}
}
