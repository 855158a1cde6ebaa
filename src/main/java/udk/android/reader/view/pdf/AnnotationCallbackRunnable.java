/*
 * Defers a call to PDFView.selectAnnotation with the stored callback, so the selection can be
 * posted or run later.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class AnnotationCallbackRunnable implements Runnable {
	private PDFView view;
	private ResultCallback callback;

	AnnotationCallbackRunnable(PDFView pdfView, ResultCallback callback) {
		this.view = pdfView;
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.view.selectAnnotation(this.callback);
	}
}
