package udk.android.reader.view.pdf;

import android.view.MotionEvent;

/**
 * The note tool: a touch on the page puts a note where it is let go (handleLongPress, the touch's
 * end) through AnnotationCreateRunnable, which opens it for its text, and the tool, if any, hears
 * of it; the page's touches stay with the tool until it is ended.
 */
final class NoteTouchHandler implements GestureHandler {

	private PDFView view;
	private Runnable tool;

	NoteTouchHandler(PDFView view, Runnable tool) {
		this.view = view;
		this.tool = tool;
	}

	@Override
	public final boolean handleDown(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean handleTap(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean handleLongPress(MotionEvent e) {
		new AnnotationCreateRunnable(this.view, (int) this.view.pageLayout.toPageX(e.getX()), (int) this.view.pageLayout.toPageY(e.getY()), 0, this.tool).run();
		return true;
	}
}
