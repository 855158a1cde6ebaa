/*
 * Cache entry holding a rendered bitmap, its page and scale, and its last-use time.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;

final class CachedBitmap {
	CachedBitmap() {
	}

	int page;
	float scale;
	long timestamp;
	Bitmap bitmap;
}
