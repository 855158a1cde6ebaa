/*
 * Defers PDFView.selectText with the stored callback, so the selection request can be posted or
 * run later.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class SelectionCallbackRunnable implements Runnable {
	private PDFView view;
	private ResultCallback callback;
	
	SelectionCallbackRunnable(PDFView pdfView, ResultCallback callback) {
		this.view = pdfView;
		this.callback = callback;
	}

	@Override
	public final void run() {
		this.view.selectText(this.callback);
	}
}
