/*
 * Asks whether to save changes and then routes the answer to one of three button listeners. The
 * fields are package-visible because those listeners read them.
 */
package udk.android.reader.view.pdf.ui;

import android.app.AlertDialog;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultCallback;

final class ConfirmCallback implements ResultCallback {

	final PdfViewController controller;

	final Runnable action;

	final ResultCallback callback;

	ConfirmCallback(PdfViewController controller, Runnable action, ResultCallback callback) {
		this.controller = controller;
		this.action = action;
		this.callback = callback;
	}

	public final void onResult(Object result) {
		// Yes saves and then continues (ConfirmClickListener, given this flag), No runs the action
		// without saving, and Cancel reports false.
		Boolean confirmed = (Boolean) result;
		(new AlertDialog.Builder(this.controller.context)).setTitle(ResourceStrings.notifyLabel).setMessage(ResourceStrings.saveModifiedQuestion).setPositiveButton(ResourceStrings.yesLabel, new ConfirmClickListener(this, confirmed)).setNeutralButton(ResourceStrings.noLabel, new RunClickListener(this)).setNegativeButton(ResourceStrings.cancelLabel, new CancelClickListener(this)).show();
	}
}
