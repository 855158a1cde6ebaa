/*
 * Renders one annotation bitmap at a given scale for BitmapCache, marking its key as pending while
 * the render runs. Under the cache lock, the result replaces the cached entry, and then the key is
 * unmarked. A replaced entry is recycled later by a RecycleThread rather than at once.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;

import java.util.Set;

import udk.android.reader.pdf.annotation.Annotation;

final class RenderThread extends Thread {
	private int page;
	private float scale;
	private Annotation annotation;
	private BitmapCache cache;

	RenderThread(BitmapCache cache, int page, Annotation annotation, float scale) {
		super();
		this.cache = cache;
		this.page = page;
		this.annotation = annotation;
		this.scale = scale;
	}

	@Override
	public final void run() {

		synchronized (cache.pendingPages) {
			cache.pendingPages.add(page);
		}
		Bitmap bitmap = cache.pdf.getPDFBitmapMultiThreadRenderer().renderAnnotation(annotation, scale);

		// dispose의 경우
		if (cache.disposed) {
			// If the cache was disposed during the render, the new bitmap is recycled and never
			// cached.
			bitmap.recycle();
		} else {
			CachedBitmap cacheentry = new CachedBitmap();
			cacheentry.bitmap = bitmap;
			// The entry stores the annotation's page, which eviction compares with the current
			// page, while the cache key is the annotation id.
			cacheentry.page = annotation.getPage();
			cacheentry.scale = scale;
			cacheentry.timestamp = System.currentTimeMillis();

			synchronized (cache.cache) {
				CachedBitmap oldEntry = (CachedBitmap) cache.cache.get(page);
				if (oldEntry != null) {
					RecycleThread recycleThread = new RecycleThread(this, oldEntry);
					recycleThread.start();
				}
				cache.cache.put(page, cacheentry);
			}
			Set pendingPages = cache.pendingPages;
			synchronized (pendingPages) {
				cache.pendingPages.remove(page);
			}
		}
	}
}
