/*
 * Defers the clipboard copy of the selection to a later message on the view's UI queue.
 */
package udk.android.reader.view.pdf.ui;

final class CopyPostRunnableSecond implements Runnable {

	final PdfViewController controller;

	CopyPostRunnableSecond(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.pdfView.post(new CopyTextRunnable(this));
	}
}
