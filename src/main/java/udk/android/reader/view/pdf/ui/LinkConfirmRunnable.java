/*
 * Shows a confirmation dialog with a caller-supplied message on the given activity. OK runs the
 * stored task; Cancel only dismisses.
 */
package udk.android.reader.view.pdf.ui;

import android.app.Activity;
import android.app.AlertDialog;

import udk.android.reader.resource.ResourceStrings;

final class LinkConfirmRunnable implements Runnable {

	private PdfViewController controller;

	private Activity activity;

	private String message;

	final Runnable runnable;

	LinkConfirmRunnable(PdfViewController controller, Activity activity, String message, Runnable runnable) {
		this.controller = controller;
		this.activity = activity;
		this.message = message;
		this.runnable = runnable;
	}

	/**
	 * The task field is final and package-visible so ConfirmOkListener can run it.
	 */
	public final void run() {
		(new AlertDialog.Builder(this.activity)).setTitle(ResourceStrings.notifyLabel).setMessage(this.message).setPositiveButton(ResourceStrings.okLabel, new ConfirmOkListener(this)).setNegativeButton(ResourceStrings.cancelLabel, null).show();
	}
}
