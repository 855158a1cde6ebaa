/*
 * Caches rendered annotation bitmaps, keyed by annotation id. getBitmap returns whatever bitmap is
 * cached, possibly null, and starts a RenderThread when there is none or the cached one was
 * rendered at a lower scale. That thread writes both cache and pendingPages, and both sides lock
 * on them. evictOld recycles entries that are not on the current page (or its partner in
 * double-page view) once they have gone three seconds without use. dispose recycles every entry
 * and makes later getBitmap calls throw.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;
import android.util.SparseArray;

import java.util.Set;
import java.util.TreeSet;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.annotation.Annotation;

public final class BitmapCache {
	boolean disposed;
	SparseArray cache;
	Set pendingPages;
	PDF pdf;

	public BitmapCache(PDF pdf) {
		this.pdf = pdf;
		cache = new SparseArray();
		pendingPages = new TreeSet();
	}

	private void evictStale(boolean evictAll) {
		synchronized (cache) {
			int currentPage = pdf.getPage();
			// The loop walks from the end, so removing an entry does not shift the indices still
			// to visit.
			for (int i = cache.size() - 1; i >= 0; --i) {
				int key = cache.keyAt(i);
				CachedBitmap cached = (CachedBitmap) cache.get(key);

				boolean needEvict;
				if (evictAll) {
					needEvict = true;
				} else {
					boolean currentPageMatch = (cached.page == currentPage);
					// 2 page일 경우
					if (LibConfiguration.DOUBLE_PAGE_VIEWING && cached.page == pdf.getOtherPageInDoublePageView(currentPage)) {
						currentPageMatch = true;
					}

					if (currentPageMatch) {
						needEvict = false;
					} else {
						// An entry that is not on a shown page is evicted once its last render or
						// access is more than 3000 ms old.
						needEvict = System.currentTimeMillis() - cached.timestamp > 3000;
					}
				}
				if (needEvict) {
					cache.remove(key);
					recycleEntry(cached);
				}
			}
		}
	}

	static void recycleEntry(CachedBitmap entry) {
		CachedBitmap cachedbitmap = entry;
		cachedbitmap.bitmap.recycle();
		cachedbitmap.bitmap = null;
	}

	public final Bitmap getBitmap(Annotation annotation, float scale) {
		if (disposed) {
			throw new Error("Disposed Service");
		}

		Bitmap bitmap;
		boolean startedNewRender;
		int page = annotation.getId();
		synchronized (cache) {
			CachedBitmap cached = (CachedBitmap) cache.get(page);
			if (cached != null) {
				bitmap = cached.bitmap;
				cached.timestamp = System.currentTimeMillis();
				// The cached bitmap is returned even when a rerender starts. Only a larger
				// requested scale rerenders: with 1.0 cached, a request for 2.0 rerenders and a
				// request for 0.5 does not.
				startedNewRender = cached.scale < scale;
			} else {
				bitmap = null;
				startedNewRender = true;
			}
		}
		if (startedNewRender) {
			synchronized (pendingPages) {
				// A key that is already being rendered does not start a second thread.
				if (!pendingPages.contains(page)) {
					RenderThread thread = new RenderThread(this, page, annotation, scale);
					thread.start();
				}
			}
		}
		return bitmap;
	}

	public final void evictOld() {
		evictStale(false);
	}

	public final void dispose() {
		disposed = true;
		evictStale(true);
	}
}
