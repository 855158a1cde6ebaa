/*
 * Receives the server's latest version in the syncDocument path and chooses between fetching the
 * server copy first and saving the local one at once. Failures are retried through a fresh login,
 * as in the saveDocument path.
 */
package udk.android.reader.pdf.collaboration;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.LogUtil;
import app.android.util.ResultListener;
import app.android.util.ValueChecker;

final class ServerVersionCheckCallback implements ResultListener {

	final CheckVersionRunnable parent;

	ServerVersionCheckCallback(CheckVersionRunnable checkversionrunnable) {
		parent = checkversionrunnable;
	}

	@Override
	public final void accept(Object obj) {
		Exception exception = (Exception) obj;
		// With a limit of 2, each of the first two failures clears the user ID and posts a retry,
		// and the third failure is reported.
		if (ValueChecker.hasText(parent.manager.userId)) {
			if (parent.manager.retryCount < parent.manager.maxLoginAttempts) {
				parent.manager.retryCount++;
				parent.manager.userId = null;
				parent.view.post(new RetryCheckRunnable(this));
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
		Runnable runnable = new SaveVersionRunnable(this);
		// A strictly newer server version is fetched and imported before saving: local 3 with
		// server 5 takes this branch, while equal versions or a newer local one save directly.
		if (integer.intValue() > parent.manager.localVersion) {
			CollaborationSession pdfannotationmanager = parent.manager;
			ResultListener resultlistener = new DismissingCallback(this, runnable);

			if (pdfannotationmanager.listener == null) {
				resultlistener.accept(new Exception(ResourceStrings.processFailureMessage));
			} else {
				String s = pdfannotationmanager.getDocumentId();
				if (s == null) {
					resultlistener.accept(new Exception("PDF ID IS NULL"));
				}
				new DocumentIdCallback(pdfannotationmanager, parent.context, s, resultlistener);
			}
		} else {
			runnable.run();
		}
	}
}
