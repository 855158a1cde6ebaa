/*
 * Toggles the controller's navigator when the navigation menu entry is chosen.
 */
package udk.android.reader.view.pdf.ui;

final class MenuItemRunnable implements Runnable {

	private MenuClickListener listener;

	MenuItemRunnable(MenuClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
		this.listener.controller.navigator.toggle();
	}
}
