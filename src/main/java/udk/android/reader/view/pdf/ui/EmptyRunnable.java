/*
 * A task whose run does nothing, so a menu entry built with it has no effect.
 */
package udk.android.reader.view.pdf.ui;

final class EmptyRunnable implements Runnable {

	private MenuClickListener listener;

	EmptyRunnable(MenuClickListener listener) {
		this.listener = listener;
	}

	public final void run() {
	}
}
