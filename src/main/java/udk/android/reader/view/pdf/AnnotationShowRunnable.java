/*
 * Defers a call asking the annotation service to edit one annotation with the view's context, so
 * the call can be posted to the view.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;

final class AnnotationShowRunnable implements Runnable {
	
	private PDFView view;
	private AnnotationService service;
	private Annotation annotation;

	AnnotationShowRunnable(PDFView pdfView, AnnotationService service,
			Annotation annotation) {
		this.view = pdfView;
		this.service = service;
		this.annotation = annotation;
	}

	@Override
	public final void run() {
		this.service.editAnnotation(this.view.getContext(), this.annotation);
	}
}
