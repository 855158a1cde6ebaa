/*
 * Runs on the UI thread after a failed saveDocument login. It closes the spinner and calls
 * saveDocument again, which prompts again while attempts remain.
 */
package udk.android.reader.pdf.collaboration;

final class LoginRetryRunnable implements Runnable {

	private LoginResultCallback parent;

	LoginRetryRunnable(LoginResultCallback loginresultcallback) {
		parent = loginresultcallback;
	}

	@Override
	public final void run() {
		parent.parent.progressDialog.dismiss();
		parent.parent.manager.saveDocument(parent.parent.view, parent.parent.callback);
	}
}
