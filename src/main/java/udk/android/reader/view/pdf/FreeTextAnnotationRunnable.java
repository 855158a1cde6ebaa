/*
 * Starts a free-text annotation by asking the view to create a "FreeText" annotation. The caller's
 * callback is wrapped in FreeTextCallback, which also opens the new annotation's editor.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ResultCallback;

final class FreeTextAnnotationRunnable implements Runnable {
	
	final PDFView view;
	final ResultCallback callback;
	
	FreeTextAnnotationRunnable(final PDFView pdfView, final ResultCallback callback) {
		this.view = pdfView;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final AnnotationService service = 
				this.view.pdf.getAnnotationService();
		
		final FreeTextCallback cb = new FreeTextCallback(this, service);
		this.view.createAnnotationIfNotExist(service, "FreeText", cb);
	}
}
