package udk.android.reader.view.pdf;

/**
 * Shows a page on the UI thread.
 */
final class PageJumpRunnable implements Runnable {

	private PDFView view;
	private int page;

	PageJumpRunnable(PDFView view, int page) {
		this.view = view;
		this.page = page;
	}

	@Override
	public final void run() {
		this.view.goToPage(this.page);
	}
}
