/*
 * Receives the server's version number in the syncDocument path and passes it to an
 * UploadCallback, which imports the server XFDF under that number. Failures go straight to the
 * wrapped listener.
 */
package udk.android.reader.pdf.collaboration;

import android.content.Context;

import app.android.util.ResultListener;

final class DocumentIdCallback implements ResultListener {

	final CollaborationSession manager;
	private Context context;
	final String documentId;
	final ResultListener callback;

	DocumentIdCallback(CollaborationSession pdfannotationmanager, Context context1, String s, ResultListener resultlistener) {
		manager = pdfannotationmanager;
		context = context1;
		documentId = s;
		callback = resultlistener;
	}

	@Override
	public final void accept(Object obj) {
		Exception exception = (Exception) obj;
		callback.accept(exception);
	}

	@Override
	public final void reject(Object obj) {
		Integer integer = (Integer) obj;
		int i = integer.intValue();
		new UploadCallback(this, integer);
	}
}
