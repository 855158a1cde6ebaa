/*
 * Tears down the input view of a PDFInputConnection. It makes the view unfocusable, hides the soft
 * keyboard, removes the view from the overlay container and clears the reference.
 */
package udk.android.reader.view.pdf;

import app.android.util.SystemUtil;

final class CloseInputRunnable implements Runnable {

	private PDFInputConnection connection;

	CloseInputRunnable(PDFInputConnection connection) {
		this.connection = connection;
	}

	@Override
	public final void run() {
		synchronized (this) {
			// After the reference is cleared, a second run finds null and does nothing.
			if (this.connection.inputView != null) {
				this.connection.inputView.setFocusableInTouchMode(false);
				this.connection.inputView.setFocusable(false);

				SystemUtil.hideSoftInput(this.connection.inputView, null);

				this.connection.pdfView.getOverlayContainer().removeView(this.connection.inputView);
				this.connection.inputView = null;
			}
		}
	}
}
