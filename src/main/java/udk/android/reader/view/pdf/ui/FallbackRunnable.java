/*
 * Runs the controller's pending task if one is set when this executes; otherwise it exits the
 * view.
 */
package udk.android.reader.view.pdf.ui;

final class FallbackRunnable implements Runnable {

	private PdfViewController controller;

	FallbackRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		if (this.controller.pendingRunnable != null) {
			this.controller.pendingRunnable.run();
		} else {
			this.controller.pdfView.exit();
		}
	}
}
