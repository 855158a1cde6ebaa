/*
 * Searches the view for whatever text is currently selected in it.
 */
package udk.android.reader.view.pdf.ui;

final class ApplyCurrentRunnable implements Runnable {

	private PdfViewController controller;

	ApplyCurrentRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		this.controller.pdfView.findText(this.controller.pdfView.getSelectedText());
	}
}
