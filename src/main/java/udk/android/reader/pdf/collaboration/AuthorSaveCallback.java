/*
 * Wraps a login result for both login dialogs. On success the returned string is stored as the
 * session user ID and success is passed on with no value; failures pass through unchanged.
 */
package udk.android.reader.pdf.collaboration;

import app.android.util.ResultListener;

final class AuthorSaveCallback implements ResultListener {

	private CollaborationSession manager;
	private ResultListener callback;

	AuthorSaveCallback(CollaborationSession pdfannotationmanager, ResultListener resultlistener) {
		manager = pdfannotationmanager;
		callback = resultlistener;
	}

	@Override
	public final void accept(Object obj) {
		Exception exception = (Exception) obj;
		callback.accept(exception);
	}

	@Override
	public final void reject(Object obj) {
		String s = (String) obj;
		manager.userId = s;
		callback.reject(null);
	}
}
