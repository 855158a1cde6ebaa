/*
 * Worker thread that places the parent's bitmap into its region on the view, then posts
 * DialogDismissRunnable 100 ms later to close the progress dialog.
 */
package udk.android.reader.view.pdf;

import android.app.ProgressDialog;

final class BitmapLoaderThread extends Thread {
	
	private ProgressDialogRunnable parent;
	final ProgressDialog dialog;
	
	BitmapLoaderThread(ProgressDialogRunnable prDialog, ProgressDialog dialog) {
		this.parent = prDialog;
		this.dialog = dialog;
	}

	@Override
	public final void run() {
		this.parent.view.placeBitmap(parent.bitmap, this.parent.region);
		this.parent.view.postDelayed(new DialogDismissRunnable(this), 100);
	}
}
