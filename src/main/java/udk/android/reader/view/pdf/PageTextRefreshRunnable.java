/*
 * Calls the page text view's refresh when run, so it can be posted to that view.
 */
package udk.android.reader.view.pdf;

final class PageTextRefreshRunnable implements Runnable {

	private PageTextView v;

	PageTextRefreshRunnable(PageTextView view) {
		super();
		this.v = view;
	}

	@Override
	public final void run() {
		this.v.refresh();
	}
}
