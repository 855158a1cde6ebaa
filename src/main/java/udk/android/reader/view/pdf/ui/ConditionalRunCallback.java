/*
 * Runs the wrapped task only when the reported result is Boolean true.
 */
package udk.android.reader.view.pdf.ui;

import app.android.util.ResultCallback;

final class ConditionalRunCallback implements ResultCallback {

	private PdfViewController controller;

	private Runnable runnable;

	ConditionalRunCallback(PdfViewController controller, Runnable runnable) {
		this.controller = controller;
		this.runnable = runnable;
	}

	public final void onResult(Object result) {
		// The result must be a Boolean; a null result throws NullPointerException when it is
		// unboxed.
		Boolean accepted = (Boolean) result;
		if (accepted.booleanValue()) {
			this.runnable.run();
		}

	}
}
