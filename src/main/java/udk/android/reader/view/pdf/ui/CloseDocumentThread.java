/*
 * Closes the open document on a worker thread. After the optional close-time writer step it closes
 * the view and resets the control panel. It then hands back to the UI thread to end the progress
 * dialog.
 */
package udk.android.reader.view.pdf.ui;

import android.app.ProgressDialog;

import app.android.util.ResultCallback;

final class CloseDocumentThread extends Thread {
	final ProgressRunnable owner;
	final ProgressDialog progressDialog;

	CloseDocumentThread(ProgressRunnable owner, ProgressDialog progressDialog) {
		this.owner = owner;
		this.progressDialog = progressDialog;
	}

	@Override
	public final void run() {
		// lets a registered writer handle pending changes before the document is closed
		if (owner.owner.options != null && owner.owner.options.containsKey("doDocumentClosetimeWriter") && (owner.owner.pdfView.isModified() || owner.owner.pdfView.isAnnotationModified())) {
			Object obj = owner.owner.options.get("doDocumentClosetimeWriter");
			if( obj instanceof ResultCallback){
				((ResultCallback)obj).onResult( owner.owner.pdfView );
			}
		}
		owner.owner.pdfView.close();
		owner.owner.controlPanel.reset();
		// Dialog dismissal and the result callback must run on the UI thread, so they are posted
		// there.
		owner.owner.activity.runOnUiThread(new DismissProgressRunnable(this));
	}
}
