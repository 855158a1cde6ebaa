/*
 * Hands the wrapped task to the controller's runAction when this runs, instead of running it
 * directly.
 */
package udk.android.reader.view.pdf.ui;

final class ForwardRunnable implements Runnable {

	private PdfViewController controller;

	private Runnable runnable;

	ForwardRunnable(PdfViewController controller, Runnable runnable) {
		this.controller = controller;
		this.runnable = runnable;
	}

	public final void run() {
		this.controller.runAction(this.runnable);
	}
}
