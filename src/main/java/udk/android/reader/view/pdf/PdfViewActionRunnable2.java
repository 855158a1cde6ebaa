package udk.android.reader.view.pdf;

/**
 * Defers showMenu by posting it to the view's queue.
 */
final class PdfViewActionRunnable2 implements Runnable {

	private PDFView view;

	PdfViewActionRunnable2(PDFView pdfView) {
		this.view = pdfView;
	}

	@Override
	public final void run() {
		this.view.showMenu();
	}
}
