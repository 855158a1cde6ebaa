/*
 * Defers a PostedSelectionRunnable onto the view's UI message queue.
 */
package udk.android.reader.view.pdf.ui;

final class PostRunnable implements Runnable {

	final PdfViewController controller;

	PostRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.pdfView.post(new PostedSelectionRunnable(this));
	}
}
