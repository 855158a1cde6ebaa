/*
 * Runs on the UI thread after ContextMenuThread posts it and positions the menu with the thread's
 * stored arguments; exceptions are logged, not propagated.
 */
package udk.android.reader.view.pdf.annotation;

import app.android.util.LogUtil;

final class ContextMenuPositionRunnable implements Runnable {
	private ContextMenuThread thread;

	ContextMenuPositionRunnable(ContextMenuThread thread) {
		this.thread = thread;
	}

	public final void run() {
		try {
			this.thread.owner.positionLayout(this.thread.layout, this.thread.pdfPageLayout, this.thread.selection, this.thread.bounds);
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}
}
