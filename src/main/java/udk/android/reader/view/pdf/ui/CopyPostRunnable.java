/*
 * Defers the copy-permission check and copy to a later message on the view's UI queue.
 */
package udk.android.reader.view.pdf.ui;

final class CopyPostRunnable implements Runnable {

	final PdfViewController controller;

	CopyPostRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.pdfView.post(new CopyCheckRunnable(this));
	}
}
