package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

/**
 * The Class DelayedScrollThread.
 */
final class DelayedScrollThread extends Thread {

	/** The controller. */
	private PDFTouchHandler controller;

	/**
	 * Instantiates a new delayed scroll thread.
	 * 
	 * @param controller the controller
	 */
	DelayedScrollThread(PDFTouchHandler controller) {
		this.controller = controller;
	}

	/* (non-Javadoc)
	 * @see java.lang.Thread#run()
	 */
	@Override
	public final void run() {
		try {
			// Keeps the scrolling flag for 600 ms. It is cleared only if no scroll animation
			// started meanwhile.
			Thread.sleep(600);
		} catch (Exception e) {
			LogUtil.e(e);
		}

		if (!this.controller.scrollHelper.isAnimating()) this.controller.pdfView.setScrolling(false);
	}
}
