/*
 * OK-button listener of saveDocument's login dialog. A click shows the spinner, reads the ID and
 * password fields and sets up a LoginResultCallback. With no handler set, that callback fails at
 * once; otherwise an AuthorSaveCallback is bound to it, and on success that callback stores the
 * user ID.
 */
package udk.android.reader.pdf.collaboration;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.TwoFieldInputDialog;
import app.android.util.ResultListener;

final class LoginClickListener implements android.content.DialogInterface.OnClickListener {
	final CollaborationSession manager;
	final ProgressDialog progressDialog;
	final TwoFieldInputDialog dialog;
	final Runnable onSuccess;
	final View view;
	final ResultListener callback;
	private Context context;

	LoginClickListener(CollaborationSession pdfannotationmanager, ProgressDialog progressdialog, Context context1, TwoFieldInputDialog twofieldinputdialog, Runnable runnable, View view1, ResultListener resultlistener) {
		manager = pdfannotationmanager;
		progressDialog = progressdialog;
		context = context1;
		dialog = twofieldinputdialog;
		onSuccess = runnable;
		view = view1;
		callback = resultlistener;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The spinner is shown before any result arrives, so both the retry runnable and the later
		// version steps can close it.
		progressDialog.show();
		String s1 = dialog.getFirstText();
		String s2 = dialog.getSecondText();
		ResultListener resultlistener = new LoginResultCallback(this);

		if (manager.listener == null) {
			resultlistener.accept(new Exception(ResourceStrings.processFailureMessage));
		} else {
			new AuthorSaveCallback(manager, resultlistener);
		}
		
	}
}
