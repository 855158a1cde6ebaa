/*
 * Wraps PDFView.refresh in a Runnable so that a refresh can be posted to run later.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;

final class RefreshRunnable implements Runnable {
	private PDFView pdfView;

	RefreshRunnable(PDFView pdfView) {
		this.pdfView = pdfView;
	}

	public final void run() {
		this.pdfView.refresh();
	}
}
