/*
 * Commits the annotation service's pending changes, then posts AnnotationContentsRunnable, which
 * reads this object's package-visible fields to open the contents editor.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;

final class AnnotationRemoveRunnable implements Runnable {

	final PDFView view;
	final AnnotationService service;
	final Annotation annotation;
	final boolean refresh;
	
	AnnotationRemoveRunnable(PDFView view, AnnotationService service, Annotation annotation, boolean refresh) {
		this.view = view;
		this.service = service;
		this.annotation = annotation;
		this.refresh = refresh;
	}

	@Override
	public final void run() {
		this.service.commit();
		
		// Posting defers the editor to the view's queue, after commit has returned.
		this.view.post(new AnnotationContentsRunnable(this));
		
	}
}
