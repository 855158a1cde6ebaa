/*
 * Makes the connection's current input view unfocusable and hides the soft keyboard. The view
 * stays in the overlay and inputView stays set, so inputView must be non-null when this runs.
 */
package udk.android.reader.view.pdf;

import app.android.util.SystemUtil;

final class DropFocusHideKeyboardRunnable implements Runnable {

	private PDFInputConnection owner;

	DropFocusHideKeyboardRunnable(PDFInputConnection owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		this.owner.inputView.setFocusableInTouchMode(false);
		this.owner.inputView.setFocusable(false);

		SystemUtil.hideSoftInput(this.owner.inputView, null);
	}
}
