/*
 * Closes the progress dialog held by a BitmapLoaderThread, which posts this after placing its
 * bitmap.
 */
package udk.android.reader.view.pdf;

final class DialogDismissRunnable implements Runnable {
	private BitmapLoaderThread thread;

	DialogDismissRunnable(BitmapLoaderThread t) {
		this.thread = t;
	}
	@Override
	public final void run() {
		this.thread.dialog.dismiss();
	}
}
