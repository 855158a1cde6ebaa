/*
 * Runs the given page-jump task when the link confirmation dialog's OK button is pressed.
 */
package udk.android.reader.view.pdf.ui;

import android.content.DialogInterface;

final class LinkConfirmClickListener implements DialogInterface.OnClickListener {

	private LinkActionRunnable parent;

	private Runnable runnable;

	LinkConfirmClickListener(LinkActionRunnable parent, Runnable runnable) {
		this.parent = parent;
		this.runnable = runnable;
	}

	public final void onClick(DialogInterface dialog, int which) {
		this.runnable.run();
	}
}
