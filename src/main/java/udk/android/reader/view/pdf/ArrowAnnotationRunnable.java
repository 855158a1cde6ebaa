/*
 * Starts an arrow annotation by passing the type name "Arrow", the document's annotation service
 * and the callback to PDFView.createAnnotationIfNotExist.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ResultCallback;

final class ArrowAnnotationRunnable implements Runnable {

	private PDFView view;
	private ResultCallback callback;

	ArrowAnnotationRunnable(PDFView pdfView, ResultCallback callback) {
		this.view = pdfView;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final AnnotationService service = 
			this.view.pdf.getAnnotationService();
		this.view.createAnnotationIfNotExist(service, "Arrow", this.callback);
	}
}
