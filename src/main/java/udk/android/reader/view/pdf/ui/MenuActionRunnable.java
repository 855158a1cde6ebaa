/*
 * Shows the controller's toolbar when the matching popup menu entry is chosen.
 */
package udk.android.reader.view.pdf.ui;

final class MenuActionRunnable implements Runnable {

	private MenuClickListener listener;

	MenuActionRunnable(MenuClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		this.listener.controller.showToolbar();
	}
}
