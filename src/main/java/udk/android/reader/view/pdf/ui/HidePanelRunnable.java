/*
 * Hides the annotation panel when run, for example when posted as a deferred task.
 */
package udk.android.reader.view.pdf.ui;

final class HidePanelRunnable implements Runnable {

	private AnnotationPanel panel;

	HidePanelRunnable(AnnotationPanel panel) {
		this.panel = panel;
	}

	public final void run() {
		this.panel.hide();
	}
}
