/*
 * Posted with a 500 ms delay by AnnotationTouchHandler after a stroke ends. It commits the ink
 * with the false flag only if no new stroke has started and the view is not busy by then.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.InkAnnotation;

final class AnnotationHideRunnable implements Runnable {

	private AnnotationTouchHandler parent;
	private InkAnnotation annotation;

	AnnotationHideRunnable(AnnotationTouchHandler parent,
			InkAnnotation annotation) {
		this.parent = parent;
		this.annotation = annotation;
	}

	@Override
	public final void run() {
		// 대기 시간이 지난 후에 그림을 그리고 있지 않은 경우에만 처리
		if (!parent.started && !parent.parent.view.isBusy()) {
			this.parent.parent.view.commitInk(
					this.parent.service, annotation, false);
		}
	}
}
