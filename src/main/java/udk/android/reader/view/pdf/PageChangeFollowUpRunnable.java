/*
 * Runs after ink is saved on a page change. It refreshes the annotation view only when changes are
 * pending, then always refreshes the page view.
 */
package udk.android.reader.view.pdf;

final class PageChangeFollowUpRunnable implements Runnable {

	private PageChangeRunnable parent;

	PageChangeFollowUpRunnable(PageChangeRunnable parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		// Page refresh
		if (parent.view.hasPendingChanges()) {
			parent.view.refreshAnnotationView();
		}

		parent.view.refresh();
	}
}
