package app.android.util;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

public final class BitmapUtil {

	/**
	 * A repeating grey and white checkerboard of cells cellPx wide, the backdrop that shows
	 * transparency through a colour.
	 */
	public static Shader createCheckerboardShader(int cellPx) {
		int cell = Math.max(1, cellPx);
		Bitmap tile = Bitmap.createBitmap(cell * 2, cell * 2, Bitmap.Config.ARGB_8888);
		tile.eraseColor(0xFFFFFFFF);
		Canvas canvas = new Canvas(tile);
		Paint paint = new Paint();
		paint.setColor(0xFFCCCCCC);
		canvas.drawRect(0, 0, cell, cell, paint);
		canvas.drawRect(cell, cell, cell * 2, cell * 2, paint);
		return new BitmapShader(tile, Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
	}

} // BitmapUtil
