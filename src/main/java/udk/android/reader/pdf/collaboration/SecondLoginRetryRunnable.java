/*
 * Runs on the UI thread after a failed syncDocument login. It closes the spinner and calls
 * syncDocument again, which prompts again while attempts remain.
 */
package udk.android.reader.pdf.collaboration;

final class SecondLoginRetryRunnable implements Runnable {

	private SecondLoginCallback parent;

	SecondLoginRetryRunnable(SecondLoginCallback secondlogincallback) {
		parent = secondlogincallback;
	}

	@Override
	public final void run() {
		parent.parent.progressDialog.dismiss();
		parent.parent.manager.syncDocument(parent.parent.view, parent.parent.callback);
	}
}
