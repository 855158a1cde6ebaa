/*
 * Ends freehand drawing by resetting the view's interaction state and then committing the held ink
 * annotation through the annotation service with the true flag. The reset always runs before the
 * commit.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;

final class AnnotationFinishRunnable implements Runnable {

	private PDFView view;
	private AnnotationService service;
	private InkAnnotation annotation;

	AnnotationFinishRunnable(PDFView view, AnnotationService service,
			InkAnnotation inkAnnotation) {
		this.view = view;
		this.service = service;
		this.annotation = inkAnnotation;
	}

	@Override
	public final void run() {
		view.resetInteractionState();
		this.view.commitInk(this.service, this.annotation, true);
	}
}
