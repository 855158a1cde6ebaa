package udk.android.reader.view.pdf;

/**
 * Lays out the opened document's page once the view has its size.
 */
final class PageLayoutRunnable implements Runnable {

	private PDFView view;

	PageLayoutRunnable(PDFView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		this.view.layoutOpenedPage();
	}
}
