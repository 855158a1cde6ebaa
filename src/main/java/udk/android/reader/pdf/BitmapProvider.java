/*
 * Single-method interface for any source that can hand out a Bitmap on demand.
 */
package udk.android.reader.pdf;

import android.graphics.Bitmap;

public interface BitmapProvider {

	Bitmap getBitmap();

}
