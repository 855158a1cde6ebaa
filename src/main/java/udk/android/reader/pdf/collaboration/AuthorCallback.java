/*
 * Used by syncDocument when the login dialog is off. On success the returned string becomes the
 * user name, the user ID and the annotation author, and then the version check runs.
 */
package udk.android.reader.pdf.collaboration;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultListener;

final class AuthorCallback implements ResultListener {

	private CollaborationSession manager;
	private Runnable onSuccess;
	private ResultListener callback;

	AuthorCallback(CollaborationSession pdfannotationmanager, Runnable runnable, ResultListener resultlistener) {
		manager = pdfannotationmanager;
		onSuccess = runnable;
		callback = resultlistener;
	}

	@Override
	public final void accept(Object obj) {
		// Ignores its argument and always reports the generic process-failure message.
		callback.accept(new Exception(ResourceStrings.processFailureMessage));
	}

	@Override
	public final void reject(Object obj) {
		String s = (String) obj;
		manager.loginAttempts = 0;
		manager.userName = s;
		manager.userId = s;
		LibConfiguration.ANNOTATION_AUTHOR = manager.userName;
		onSuccess.run();
	}
}
