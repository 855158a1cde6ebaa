/*
 * Callback handed to the launcher by AnnotationActionRunnable; its run does nothing.
 */
package udk.android.reader.view.pdf;

final class NoOpCallback implements Runnable {

	private AnnotationActionRunnable parent;

	@Override
	public final void run() {
	}

	NoOpCallback(AnnotationActionRunnable parent) {
		this.parent = parent;
	}
}
