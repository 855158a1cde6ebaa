/*
 * Wraps the fetch of a newer server copy in the syncDocument path. A failure closes the spinner
 * and reports the exception; a success runs the given save step, whose own listener closes the
 * spinner.
 */
package udk.android.reader.pdf.collaboration;

import app.android.util.ResultListener;

final class DismissingCallback implements ResultListener {

	private Runnable onSuccess;
	private ServerVersionCheckCallback parent;

	DismissingCallback(ServerVersionCheckCallback serverversioncheckcallback, Runnable runnable) {
		parent = serverversioncheckcallback;
		onSuccess = runnable;
	}

	@Override
	public final void accept(Object obj) {
		Exception exception = (Exception) obj;
		parent.parent.progressDialog.dismiss();
		parent.parent.callback.accept(exception);
	}

	@Override
	public final void reject(Object obj) {
		onSuccess.run();
	}
}
