/*
 * Source of a Bitmap, fetched on demand through getBitmap.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;

public interface BitmapProvider {
	public abstract Bitmap getBitmap();
}
