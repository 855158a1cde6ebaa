/*
 * Draws the current slide's bitmap onto the given canvas, scaled by GeometryUtil.fitScale and
 * centered in the view. Nothing is drawn when the list is empty, the index is out of range or the
 * bitmap is null.
 */
package udk.android.widget.media.imageslide;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;

import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;

final class SlideDrawTask implements Runnable{

	private ImageSlideViewEx view;
	private int viewWidth;
	private int viewHeight;
	private Canvas canvas;

	SlideDrawTask(ImageSlideViewEx view, int width, int height, Canvas canvas) {
		this.view = view;
		this.viewWidth = width;
		this.viewHeight = height;
		this.canvas = canvas;
	}
	
	@Override
	public final void run() {
		Bitmap bitmap;
		// Only the bitmap lookup is locked; the drawing happens outside the lock.
		synchronized (view.slides) {
			if (ValueChecker.isEmpty(this.view.slides) || this.view.currentIndex < 0 ||
					this.view.currentIndex > this.view.slides.size() - 1) {
				return;
			}
			bitmap = ((Slide) this.view.slides.get(this.view.currentIndex)).bitmap;
		}
		if(bitmap==null){
			return;
		}
		int bw = bitmap.getWidth();
		int bh = bitmap.getHeight();

		float s = GeometryUtil.fitScale(bw, bh, viewWidth, viewHeight);
		float sw = bw * s;
		float sh = s * bh;
		// Centers the scaled image: e.g. a 100x100 view with a 100x50 scaled image gives x 0 and y
		// 25.
		float x = viewWidth / 2 - sw / 2.0F;
		float y = viewHeight / 2 - sh / 2.0F;

		this.canvas.drawBitmap(bitmap, new Rect(0, 0, bw, bh), new RectF(x, y, x + sw, sh + y), null);
	}
}
