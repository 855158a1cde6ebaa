/*
 * First step of the syncDocument path, run directly or after login. It resolves the document ID,
 * loads the local version and hands itself to a ServerVersionCheckCallback, which reads its
 * package-visible fields.
 */
package udk.android.reader.pdf.collaboration;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import app.android.util.LogUtil;
import app.android.util.ResultListener;

final class CheckVersionRunnable implements Runnable {

	final CollaborationSession manager;
	final ResultListener callback;
	final Context context;
	final ProgressDialog progressDialog;
	final View view;

	CheckVersionRunnable(CollaborationSession pdfannotationmanager, ResultListener resultlistener, Context context1, ProgressDialog progressdialog, View view1) {
		manager = pdfannotationmanager;
		callback = resultlistener;
		context = context1;
		progressDialog = progressdialog;
		view = view1;
	}

	@Override
	public final void run() {
		String s = manager.getDocumentId();
		// With no ID nothing can be looked up, so the spinner shown by the caller is closed before
		// the failure is reported.
		if (s == null) {
			progressDialog.dismiss();
			callback.accept(new Exception("PDF ID IS NULL"));
			return;
		}
		if (!manager.offlineMode) {
			manager.localVersion = manager.dbHelper.getLastVersion(s);
		}
		LogUtil.d((new StringBuilder("## LOCAL LAST VERSION : ")).append(manager.localVersion).toString());
		new ServerVersionCheckCallback(this);
	}
}
