/*
 * Final listener of the syncDocument save step. On either outcome it closes the spinner held by
 * CheckVersionRunnable, then reports the exception, or a success without a value, to the original
 * caller.
 */
package udk.android.reader.pdf.collaboration;

import app.android.util.ResultListener;

final class SaveVersionCallback implements ResultListener {

	private SaveVersionRunnable parent;

	SaveVersionCallback(SaveVersionRunnable saveversionrunnable) {
		parent = saveversionrunnable;
	}

	@Override
	public final void accept(Object obj) {
		Exception exception = (Exception) obj;
		parent.parent.parent.progressDialog.dismiss();
		parent.parent.parent.callback.accept(exception);
	}

	@Override
	public final void reject(Object obj) {
		parent.parent.parent.progressDialog.dismiss();
		parent.parent.parent.callback.reject(null);
	}
}
