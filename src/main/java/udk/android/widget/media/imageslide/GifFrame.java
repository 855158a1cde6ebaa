/*
 * Holds one animation frame, its bitmap and its delay, both fixed at construction.
 */
package udk.android.widget.media.imageslide;

import android.graphics.Bitmap;

final class GifFrame {

	final Bitmap bitmap;
	final int delay;

	GifFrame(Bitmap bitmap, int delay) {
		this.bitmap = bitmap;
		this.delay = delay;
	}
}
