/*
 * First step of the saveDocument path, run directly or after login. It resolves the document ID,
 * loads the local version and hands itself to a ServerVersionCallback, which reads its
 * package-visible fields.
 */
package udk.android.reader.pdf.collaboration;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;

import app.android.util.LogUtil;
import app.android.util.ResultListener;

final class LocalVersionRunnable implements Runnable {

	final CollaborationSession manager;
	final ResultListener callback;
	final Context context;
	final View view;
	final ProgressDialog progressDialog;

	LocalVersionRunnable(CollaborationSession pdfannotationmanager, ResultListener resultlistener, Context context1, View view1, ProgressDialog progressdialog) {
		manager = pdfannotationmanager;
		callback = resultlistener;
		context = context1;
		view = view1;
		progressDialog = progressdialog;
	}

	@Override
	public final void run() {
		String s = manager.getDocumentId();
		if (s == null) {
			progressDialog.dismiss();
			callback.accept(new Exception("PDF ID IS NULL"));
			return;
		}
		// Offline, the in-memory counter stands; online, the database maximum overwrites it, or 0
		// when no row exists.
		if (!manager.offlineMode) {
			manager.localVersion = manager.dbHelper.getLastVersion(s);
		}
		LogUtil.d((new StringBuilder("## LOCAL LAST VERSION : ")).append(manager.localVersion).toString());
		new ServerVersionCallback(this);
	}
}
