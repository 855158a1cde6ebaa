package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

/**
 * The view whose document takes the annotations of a file chosen in FileChooserRunnable, and the
 * callback that hears the annotations imported.
 */
final class PdfActivityHost {
	final PDFView pdfView;
	final ResultCallback callback;

	PdfActivityHost(PDFView pdfView, ResultCallback callback) {
		this.pdfView = pdfView;
		this.callback = callback;
	}
}
