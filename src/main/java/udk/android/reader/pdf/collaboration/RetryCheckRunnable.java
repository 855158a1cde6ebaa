/*
 * Posted after a failed server check in the syncDocument path. It closes the spinner and reruns
 * syncDocument, which prompts for login again because the user ID was cleared.
 */
package udk.android.reader.pdf.collaboration;

final class RetryCheckRunnable implements Runnable {

	private ServerVersionCheckCallback parent;

	RetryCheckRunnable(ServerVersionCheckCallback serverversioncheckcallback) {
		parent = serverversioncheckcallback;
	}

	@Override
	public final void run() {
		parent.parent.progressDialog.dismiss();
		parent.parent.manager.syncDocument(parent.parent.view, parent.parent.callback);
	}
}
