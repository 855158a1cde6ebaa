/*
 * Shows an indeterminate, non-cancelable progress dialog, then starts a BitmapLoaderThread. That
 * thread places the bitmap into the region and later dismisses the dialog. The view, bitmap and
 * region fields are package-visible so that thread can read them.
 */
package udk.android.reader.view.pdf;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;

import udk.android.reader.resource.ResourceStrings;

final class ProgressDialogRunnable implements Runnable {

	final PDFView view;
	
	private Context context;
	final Bitmap bitmap;
	final RectF region;
	
	ProgressDialogRunnable(final PDFView pdfView, final Context context, final Bitmap bitmap, final RectF region) {
		this.view = pdfView;
		this.context = context;
		this.bitmap = bitmap;
		this.region = region;
	}

	@Override
	public final void run() {
		final ProgressDialog pd = ProgressDialog.show(this.context, null, ResourceStrings.processingLabel, true, false);
		new BitmapLoaderThread(this, pd).start();
	}
}
