/*
 * Drives line drawing in a quiz. A tap drags a line's endpoint and a long press ends the drag,
 * each at the current zoom with the point converted from view to page coordinates, followed by a
 * redraw. A long press also clears the touch handler's listener before the drag ends.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.quiz.QuizManager;

final class QuizTouchHandler implements GestureHandler {

	private PDFTouchHandler controller;
	private QuizManager quiz;

	QuizTouchHandler(PDFTouchHandler controller, QuizManager quiz) {
		this.controller = controller;
		this.quiz = quiz;
	}

	/* (non-Javadoc)
	 * @see udk.android.reader.view.pdf.GestureHandler#handleDown(android.view.MotionEvent)
	 */
	@Override
	public final boolean handleDown(MotionEvent e) {
		// Nothing to do
		return true;
	}

	/* (non-Javadoc)
	 * @see udk.android.reader.view.pdf.GestureHandler#handleTap(android.view.MotionEvent)
	 */
	@Override
	public final boolean handleTap(MotionEvent e) {
		// On a page that is not the left one of a double-page spread, x is moved left by half the
		// page width before page conversion. Example: with a page width of 1000, x = 700 becomes
		// 200.
		if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.controller.pdf.isLeftInDoublePageView(controller.pdf.getPage())) {
			// obtain copies the event, so the caller's event keeps its original location.
			e = MotionEvent.obtain(e);
			e.offsetLocation(0 - this.controller.pageLayout.getPageWidth() * 0.5f, 0f);
		}

		this.quiz.dragLineEndpoint(this.controller.pdf.getZoom(), this.controller.pageLayout.toPageX(e.getX()), this.controller.pageLayout.toPageY(e.getY()));

		this.controller.pageLayout.requestRedraw();
		
		return true;
	}

	/* (non-Javadoc)
	 * @see udk.android.reader.view.pdf.GestureHandler#handleLongPress(android.view.MotionEvent)
	 */
	@Override
	public final boolean handleLongPress(MotionEvent e) {
		// The listener is cleared before the drag ends.
		this.controller.setTouchListener(null);

		if (LibConfiguration.DOUBLE_PAGE_VIEWING && !this.controller.pdf.isLeftInDoublePageView(controller.pdf.getPage())) {
			e = MotionEvent.obtain(e);
			e.offsetLocation(0 - this.controller.pageLayout.getPageWidth() * 0.5f, 0f);
		}

		this.quiz.endLineDrag(this.controller.pdf.getZoom(), this.controller.pageLayout.toPageX(e.getX()), this.controller.pageLayout.toPageY(e.getY()));

		this.controller.pageLayout.requestRedraw();
		
		return true;
	}

}
