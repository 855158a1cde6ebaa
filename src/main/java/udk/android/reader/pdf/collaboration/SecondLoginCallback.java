/*
 * Result of the syncDocument login. A success resets the attempt counter, takes the ID field as
 * the user name and annotation author, and starts the version check; a failure posts a retry onto
 * the UI thread.
 */
package udk.android.reader.pdf.collaboration;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ResultListener;

final class SecondLoginCallback implements ResultListener {

	LoginDialogListener parent;

	SecondLoginCallback(LoginDialogListener logindialoglistener) {
		parent = logindialoglistener;
	}

	@Override
	public final void accept(Object obj) {
		parent.view.post(new SecondLoginRetryRunnable(this));
	}

	@Override
	public final void reject(Object obj) {
		parent.manager.loginAttempts = 0;
		parent.manager.userName = parent.dialog.getFirstText();
		LibConfiguration.ANNOTATION_AUTHOR = parent.manager.userName;
		parent.onSuccess.run();
	}
}
