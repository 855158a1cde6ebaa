package udk.android.reader.view.pdf;

/**
 * Defers showing the view's strip of annotation tools (its menu controller) by posting it to the
 * view's queue.
 */
final class ShowToolbarRunnable implements Runnable {

	private PDFView view;

	ShowToolbarRunnable(PDFView pdfView) {
		this.view = pdfView;
	}

	@Override
	public final void run() {
		this.view.getMenuController().show();
	}
}
