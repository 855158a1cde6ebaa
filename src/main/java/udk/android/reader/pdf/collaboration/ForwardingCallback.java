/*
 * Passes a result on to the wrapped listener: a failure keeps its exception, and a success is
 * forwarded without a value. SaveVersionRunnable wraps its SaveVersionCallback with it.
 */
package udk.android.reader.pdf.collaboration;

import app.android.util.ResultListener;

final class ForwardingCallback implements ResultListener {

	private CollaborationSession manager;
	private ResultListener callback;

	ForwardingCallback(CollaborationSession pdfannotationmanager, ResultListener resultlistener) {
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
		callback.reject(null);
	}
}
