/*
 * Reloads the document in the view when run.
 */
package udk.android.reader.view.pdf.ui;

final class ReloadRunnable implements Runnable {

	private PdfViewController controller;

	ReloadRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		// Queued view work is cancelled before the reload starts.
		this.controller.pdfView.cancelPendingWork();
		this.controller.pdfView.reload();
	}
}
