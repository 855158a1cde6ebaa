/*
 * Sets the bookmark button's image to match the current page: a remove icon when the bookmark
 * manager finds a bookmark for that page, an add icon otherwise.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.graphics.Bitmap;

import udk.android.reader.pdf.Bookmark;
import udk.android.reader.bitmap.BitmapCache;

final class BookmarkIconRunnable implements Runnable {
	private NavigationService service;

	BookmarkIconRunnable(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void run() {
		Bookmark bookmark = service.bookmarkManager.findBookmark(service.rootView.getContext(), service.pdfView.getCurrentPage());
		String name = bookmark != null ? "btn_nav_remove_bookmark" : "btn_nav_add_bookmark";
		// Bitmaps are fetched by name from the shared BitmapCache singleton.
		Bitmap bitmap = BitmapCache.getInstance().loadBitmap(name);
		service.bookmarkButton.setImageBitmap(bitmap);
	}
}
