/*
 * Reveals a bitmap through growing stripes. Each draw runs the given runnable first, then clips to
 * evenly spaced bands and draws getBitmap's image, fitted and centered, inside them. advance
 * widens every band by 1/30 of the spacing, and isFinished reports true once a band's thickness
 * exceeds the spacing.
 */
package udk.android.widget.media.imageslide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import app.android.util.GeometryUtil;

public final class StripeTransition extends Transition {

	private float size;
	private float thick;
	private boolean vertical;

	public StripeTransition(Bitmap from, Bitmap to, boolean vertical) {
		super(from, to);
		this.vertical = vertical;
	}

	@Override
	protected final void drawTransition(Canvas canvas, int width, int height, Runnable r) {
		r.run();
		Path path = new Path();
		// Spacing is fixed on the first draw: with vertical set, a height of 400 gives a band
		// every 20 px, each thick*20 px tall.
		if (size == 0) {
			size = vertical ? (height / 20) : (width / 20);
		}
		// With vertical set, the bands are full-width rows repeating down the view; otherwise they
		// are full-height columns across it.
		if (vertical) {
			for (int i = 0; i < height; i += size) {
				path.addRect(new RectF(0, i, width, i + thick * size), Path.Direction.CW);
			}
		}
		else {
			for (int i = 0; i < width; i += size) {
				path.addRect(new RectF(i, 0, i + thick * size, height), Path.Direction.CW);
			}
		}
		canvas.save();
		canvas.clipPath(path);
		Bitmap bitmap = getBitmap();
		if (bitmap != null) {
			int bw = bitmap.getWidth();
			int bh = bitmap.getHeight();
			float s = GeometryUtil.fitScale(bw, bh, width, height);
			float sw = bw * s;
			float sh = s * bh;
			float x = width / 2 - sw / 2.0F;
			float y = height / 2 - sh / 2.0F;
			canvas.drawBitmap(bitmap, new Rect(0, 0, bw, bh), new RectF(x, y, x + sw, y + sh), null);
		}
		canvas.restore();
	}

	@Override
	public final void advance() {
		thick += 1f / 30f;
	}

	@Override
	protected final boolean isFinished() {
		return thick > 1f;
	}
}
