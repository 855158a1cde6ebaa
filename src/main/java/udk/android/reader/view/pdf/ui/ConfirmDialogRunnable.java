/*
 * Shows a dialog asking the user to confirm a web search. OK is handled by
 * WebSearchConfirmListener, which receives this object with its controller and text; Cancel only
 * dismisses the dialog.
 */
package udk.android.reader.view.pdf.ui;

import android.app.AlertDialog;

import udk.android.reader.resource.ResourceStrings;

final class ConfirmDialogRunnable implements Runnable {

	final PdfViewController controller;

	final String text;

	ConfirmDialogRunnable(PdfViewController controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	public final void run() {
		String title = ResourceStrings.notifyLabel;
		String message = ResourceStrings.webSearchMessage;

		// A blank line separates the search message from the appended charge warning.
		message += "\n\n";

		message += ResourceStrings.mobileChargeWarning;

		(new AlertDialog.Builder(this.controller.context)).setTitle(title).setMessage(message).setPositiveButton(ResourceStrings.okLabel, new WebSearchConfirmListener(this)).setNegativeButton(ResourceStrings.cancelLabel, null).show();
	}
}
