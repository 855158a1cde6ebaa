/*
 * Result of the saveDocument login. A success takes the ID field as the user name and annotation
 * author and starts the local version check; a failure posts a retry onto the view's UI thread.
 */
package udk.android.reader.pdf.collaboration;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ResultListener;

final class LoginResultCallback implements ResultListener {

	LoginClickListener parent;

	LoginResultCallback(LoginClickListener loginclicklistener) {
		parent = loginclicklistener;
	}

	@Override
	public final void accept(Object obj) {
		parent.view.post(new LoginRetryRunnable(this));
	}

	@Override
	public final void reject(Object obj) {
		parent.manager.userName = parent.dialog.getFirstText();
		LibConfiguration.ANNOTATION_AUTHOR = parent.manager.userName;
		parent.onSuccess.run();
	}
}
