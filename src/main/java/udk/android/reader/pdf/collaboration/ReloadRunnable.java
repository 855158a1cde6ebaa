/*
 * Posted after a failed server check in the saveDocument path. It closes the spinner and reruns
 * saveDocument, which prompts for login again because the user ID was cleared.
 */
package udk.android.reader.pdf.collaboration;

final class ReloadRunnable implements Runnable {

	private ServerVersionCallback parent;

	ReloadRunnable(ServerVersionCallback serverversioncallback) {
		parent = serverversioncallback;
	}

	@Override
	public final void run() {
		parent.parent.progressDialog.dismiss();
		parent.parent.manager.saveDocument(parent.parent.view, parent.parent.callback);
	}
}
