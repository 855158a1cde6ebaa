/*
 * Refreshes the controller's navigator when run.
 */
package udk.android.reader.view.pdf.ui;

final class RefreshRunnable implements Runnable {

	private PdfViewController controller;

	RefreshRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.navigator.refresh();
	}
}
