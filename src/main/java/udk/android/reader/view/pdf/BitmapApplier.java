/*
 * Runnable that sets one bitmap on the loader's image view; ThumbnailLoader posts it through
 * View.post so the change runs on the UI thread.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;

final class BitmapApplier implements Runnable {

	private ThumbnailLoader loader;
	private Bitmap bitmap;
	
	BitmapApplier(ThumbnailLoader loader, Bitmap bitmap) {
		this.loader = loader;
		this.bitmap = bitmap;
	}

	@Override
	public final void run(){
		this.loader.imageView.setImageBitmap(this.bitmap);
	}
}
