/*
 * Hands the prepared selected text to the controller, then clears the selection.
 */
package udk.android.reader.view.pdf.ui;

final class CopyRunnable implements Runnable {

	private PdfViewController controller;

	CopyRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		String text = PdfViewController.prepareText(this.controller.pdfView.getSelectedText());

		// The text was read before the selection is cleared.
		this.controller.handleSelectedText(text);
		this.controller.pdfView.clearSelection();
	}
}
