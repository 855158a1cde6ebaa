/*
 * Loads one thumbnail off the UI thread after a 500 ms delay. It then holds the grid's shared
 * lock, so loaders run this part one at a time. A page is rendered only if the grid is visible and
 * the item's vertical center lies inside it. The result is posted as a BitmapApplier so the image
 * view is updated on its own thread.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import app.android.util.LogUtil;

final class ThumbnailLoader extends Thread {
	
	private ThumbnailView thumbnailView;
	private ThumbnailItemView itemView;
	private int width;
	private int height;
	final ImageView imageView;
	private int page;

	ThumbnailLoader(ThumbnailView thumbnailView, ThumbnailItemView itemView, int width, int height, final ImageView imageView, int page){
		this.thumbnailView = thumbnailView;
		this.itemView = itemView;
		this.width = width;
		this.height = height;
		this.imageView = imageView;
		this.page = page;
	}

	@Override
	public final void run() {
		try {
			Thread.sleep(500);
		} catch(Exception ex) {
			LogUtil.e(ex.getMessage(), ex);
		}

		synchronized(thumbnailView.lock) {
			if(thumbnailView.getVisibility() != View.VISIBLE) {
				return;
			}

			// Example: an item with bottom 1100 and height 200 has its center at 1000, so it still
			// loads when the grid is 1000 high.
			int position = itemView.getBottom() - itemView.getHeight() / 2;

			if(position >= 0 && position <= thumbnailView.getHeight()){
				final Bitmap bitmap = thumbnailView.pdf.getLegacyThumbnailedBitmap(page, width, height);
				imageView.post(new BitmapApplier(this, bitmap));
			}
		}
	}

}
