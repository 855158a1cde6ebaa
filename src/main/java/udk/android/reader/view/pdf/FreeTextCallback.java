/*
 * Receives the newly created free-text annotation and forwards it to the outer callback, if one
 * was given. It then runs the view's editor Runnable for it inline.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ResultCallback;

final class FreeTextCallback implements ResultCallback {

	private FreeTextAnnotationRunnable parent;
	private AnnotationService service;

	FreeTextCallback(FreeTextAnnotationRunnable freeTextAnnotationRunnable, AnnotationService service) {
		this.parent = freeTextAnnotationRunnable;
		this.service = service;
	}

	@Override
	public final void onResult(final Object result) {
		
		// The cast is unchecked: a result that is not an Annotation throws ClassCastException
		// here, while null passes through.
		final Annotation newAnnot = (Annotation) result;
		if(this.parent.callback != null) {
			this.parent.callback.onResult(newAnnot);
		}
		PDFView.createAnnotationRunnable(this.parent.view, this.service, 
				newAnnot).run();
	}
}
