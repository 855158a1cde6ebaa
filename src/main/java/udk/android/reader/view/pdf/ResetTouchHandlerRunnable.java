/*
 * Clears the view's touch listener; ShapeDrawTouchHandler posts this 100 ms after a shape is
 * finished.
 */
package udk.android.reader.view.pdf;

final class ResetTouchHandlerRunnable implements Runnable {
	
	private ShapeDrawTouchHandler owner;
	
	ResetTouchHandlerRunnable(ShapeDrawTouchHandler owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.view.getTouchHandler().setTouchListener((GestureHandler) null);
	}
}
