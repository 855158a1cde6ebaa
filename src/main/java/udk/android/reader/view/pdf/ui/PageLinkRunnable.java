/*
 * Goes to a stored page and then releases any scroll lock so the new page can be scrolled.
 */
package udk.android.reader.view.pdf.ui;

import udk.android.reader.view.pdf.PDFTouchHandler;

final class PageLinkRunnable implements Runnable {

	private LinkActionRunnable parent;

	private int page;

	PageLinkRunnable(LinkActionRunnable parent, int page) {
		this.parent = parent;
		this.page = page;
	}

	public final void run() {
		this.parent.controller.pdfView.goToPage(this.page);
		PDFTouchHandler touchHandler = this.parent.controller.pdfView.getTouchHandler();
		// Either a vertical or a horizontal lock is enough to unlock scrolling.
		if (touchHandler.isVerticalLockedState() || touchHandler.isHorizontalLocked()) {
			touchHandler.unlockScroll();
		}

	}
}
