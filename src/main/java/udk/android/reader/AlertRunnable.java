/*
 * Shows a script alert on the UI thread as a non-cancelable dialog with the message and one OK
 * button. Both the OK and the cancel listener clear the shared doneFlag.success, which the waiting
 * JavaScriptService caller polls.
 */
package udk.android.reader;

import android.app.AlertDialog;
import android.app.Dialog;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.StatusResult;

final class AlertRunnable implements Runnable {
	/**
	 * Shared with the blocked caller; both listeners reach it through this field.
	 */
	final StatusResult doneFlag;

	private JavaScriptService service;
	private String message;

	AlertRunnable(JavaScriptService service, String message, StatusResult doneFlag) {
		this.service = service;
		this.message = message;
		this.doneFlag = doneFlag;
	}

	@Override
	public final void run() {
		Dialog d = new AlertDialog.Builder(this.service.rac.getUIContext()).setMessage(this.message).setCancelable(false).setPositiveButton(ResourceStrings.okLabel, new AlertOkListener(this)).create();
		d.setOnCancelListener(new AlertCancelListener(this));
		d.show();
	}
}
