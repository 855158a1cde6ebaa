/*
 * Turns download results into Messages for the dialog's handler. accept sends an Exception's
 * message with arg1 set to 1, and reject sends a text with arg1 set to 0, so the handler can tell
 * the two kinds apart.
 */
package udk.android.setapp.dialog;

import android.os.Message;

import app.android.util.ResultListener;

final class DownloadCallback implements ResultListener {

	final FileDownloadDialog dialog;

	DownloadCallback(FileDownloadDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void accept(Object result) {
		Exception e = (Exception) result;
		Message msg = Message.obtain();
		msg.arg1 = 1;
		msg.obj = e.getMessage();
		this.dialog.handler.sendMessage(msg);
		return;
	}

	@Override
	public final void reject(Object result) {
		String contents = (String) result;
		Message msg = Message.obtain();
		msg.arg1 = 0;
		msg.obj = contents;
		this.dialog.handler.sendMessage(msg);
		return;
	}

}
