/*
 * Runs on the UI thread after CloseDocumentThread finishes, dismissing its progress dialog and
 * reporting success.
 */
package udk.android.reader.view.pdf.ui;

final class DismissProgressRunnable implements Runnable {
	private CloseDocumentThread owner;

	DismissProgressRunnable(CloseDocumentThread closedocumentthread) {
		owner = closedocumentthread;
	}

	@Override
	public final void run() {
		owner.progressDialog.dismiss();
		// Without a callback, onDocumentClosed is not called either.
		if (owner.owner.callback != null) {
			owner.owner.callback.onResult(Boolean.TRUE);
			owner.owner.owner.onDocumentClosed();
		}
	}
}
