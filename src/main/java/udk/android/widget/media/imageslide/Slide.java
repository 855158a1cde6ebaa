package udk.android.widget.media.imageslide;

import android.graphics.Bitmap;

/**
 * One slide: its bitmap, how long it stays in auto play (ms), and its transition type (5
 * horizontal stripes, 6 vertical stripes, others none).
 */
final class Slide {

	Bitmap bitmap;
	long duration;
	int type;
}
