/*
 * Shows a progress dialog and closes the document on a background CloseDocumentThread, which
 * receives this object and the dialog.
 */
package udk.android.reader.view.pdf.ui;

import android.app.ProgressDialog;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultCallback;

final class ProgressRunnable implements Runnable {

	final PdfViewController owner;

	final ResultCallback callback;

	ProgressRunnable(PdfViewController controller, ResultCallback callback) {
		this.owner = controller;
		this.callback = callback;
	}

	public final void run() {
		// The dialog is indeterminate and not cancelable, so it stays until the thread dismisses
		// it.
		ProgressDialog dialog = ProgressDialog.show(this.owner.context, null, ResourceStrings.processingLabel, true, false);
		(new CloseDocumentThread(this, dialog)).start();
	}
}
