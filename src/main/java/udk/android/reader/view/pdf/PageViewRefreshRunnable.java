/*
 * Posted by a page change in ink mode, so the page view refreshes later rather than immediately.
 */
package udk.android.reader.view.pdf;

final class PageViewRefreshRunnable implements Runnable {

	private PageChangeRunnable parent;

	PageViewRefreshRunnable(PageChangeRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.view.refresh();
	}
}
