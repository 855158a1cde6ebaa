/*
 * Receives the server's latest version in the saveDocument path. A success resets the retry
 * counter and posts the comparison with the local version to the UI thread.
 */
package udk.android.reader.pdf.collaboration;

import app.android.util.LogUtil;
import app.android.util.ResultListener;
import app.android.util.ValueChecker;

final class ServerVersionCallback implements ResultListener {

	final LocalVersionRunnable parent;

	ServerVersionCallback(LocalVersionRunnable localversionrunnable) {
		parent = localversionrunnable;
	}

	@Override
	public final void accept(Object obj) {
		Exception exception = (Exception) obj;
		// A failure with a known user ID is retried while retryCount is below maxLoginAttempts,
		// and the ID is cleared so the rerun asks for login again. With a limit of 2, the third
		// failure is reported.
		if (ValueChecker.hasText(parent.manager.userId)) {
			if (parent.manager.retryCount < parent.manager.maxLoginAttempts) {
				parent.manager.retryCount++;
				parent.manager.userId = null;
				parent.view.post(new ReloadRunnable(this));
			} else {
				parent.progressDialog.dismiss();
				parent.callback.accept(exception);
			}
		} else {
			parent.progressDialog.dismiss();
			parent.callback.accept(exception);
		}
	}

	@Override
	public final void reject(Object obj) {
		Integer integer = (Integer) obj;
		parent.manager.retryCount = 0;
		LogUtil.d((new StringBuilder("## SERVER LAST VERSION : ")).append(integer).toString());
		parent.view.post(new VersionMismatchRunnable(this, integer));
	}
}
