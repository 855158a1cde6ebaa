package udk.android.reader.view.pdf;

/**
 * Defers showing the view's strip of annotation tools (its menu controller) by posting it to the
 * view's queue.
 */
final class PdfViewActionRunnable2 implements Runnable {

	private PDFView view;

	PdfViewActionRunnable2(PDFView pdfView) {
		this.view = pdfView;
	}

	@Override
	public final void run() {
		this.view.getMenuController().show();
	}
}
