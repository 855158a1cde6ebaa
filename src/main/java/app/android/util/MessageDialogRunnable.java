/*
 * SystemUtil.messageAndFinishActivity posts this to a view, so it runs on the UI thread and shows
 * a non-cancelable message dialog whose OK button finishes the activity.
 */
package app.android.util;

import android.app.Activity;
import android.app.AlertDialog;

final class MessageDialogRunnable implements Runnable {

	final Activity activity;
	private String message;

	MessageDialogRunnable(final Activity activity, final String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		new AlertDialog.Builder(activity).setMessage(message).setCancelable(false).setPositiveButton("OK", new FinishClickListener(this)).show();
	}

} // MessageDialogRunnable
