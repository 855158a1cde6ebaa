/*
 * Dismisses a popup window when run, so the dismissal can be posted or delayed on the view.
 */
package udk.android.reader.view.pdf;

import android.widget.PopupWindow;

final class DismissPopupRunnable implements Runnable {
	
	private PDFView view;
	private PopupWindow window;

	DismissPopupRunnable(final PDFView view, final PopupWindow menu) {
		this.view = view;
		this.window = menu;
	}

	@Override
	public final void run() {
		this.window.dismiss();
	}
}
