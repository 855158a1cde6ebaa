package udk.android.reader.view.pdf;

/**
 * Defers the view's refresh by posting it to the view's queue.
 */
final class PdfViewActionRunnable implements Runnable {

	private PDFView view;

	PdfViewActionRunnable(PDFView pdfView) {
		this.view = pdfView;
	}

	@Override
	public final void run() {
		this.view.refresh();
	}

}
