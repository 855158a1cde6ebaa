/*
 * Abandons freehand drawing on the view. It resets interaction state, removes the touch listener,
 * detaches the given ink with the true flag, and then calls suspend on the page layout.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.InkAnnotation;

final class AnnotationClearRunnable implements Runnable {

	private PDFView view;
	private InkAnnotation inkAnnotation;

	AnnotationClearRunnable(PDFView view, InkAnnotation inkAnnotation) {
		this.view = view;
		this.inkAnnotation = inkAnnotation;
	}

	@Override
	public final void run() {
		view.resetInteractionState();
		view.getTouchHandler().setTouchListener((GestureHandler) null);

		// 화면 정리 : 그려진 그림 정리
		view.detachInk(inkAnnotation, true);
		view.pageLayout.suspend();
	}
}
