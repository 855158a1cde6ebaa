/*
 * Runs the parent's task when the OK button of its link confirmation dialog is pressed.
 */
package udk.android.reader.view.pdf.ui;

import android.content.DialogInterface;

final class ConfirmOkListener implements DialogInterface.OnClickListener {

	private LinkConfirmRunnable parent;

	ConfirmOkListener(LinkConfirmRunnable parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.parent.runnable.run();
	}
}
