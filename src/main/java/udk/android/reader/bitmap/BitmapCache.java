/*
 * Loads PNG images from the classpath under udk/android/reader/res/bitmap and keeps each decoded
 * result in a map keyed by name. It also produces tinted copies of two white template images. A
 * single, lazily created instance holds the map and one shared Paint. The Paint's SRC_ATOP mode
 * makes a fill colour only the template's own pixels.
 */
package udk.android.reader.bitmap;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import app.android.util.CloseUtil;

public class BitmapCache {
	
	//******************************************************************************
	// Instance Variables
	//******************************************************************************
	private static BitmapCache instance;
	/**
	 * This Paint is reused by both tint methods, and each call resets its colour just before
	 * drawing.
	 */
	private Paint paint = new Paint();
	private Map bitmapCache;
	
	
	
	//******************************************************************************
	// Instantiation
	//******************************************************************************
	private BitmapCache() {
		this.paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
		this.bitmapCache = new HashMap();
	}
	/**
	 * Creates the instance on the first call and returns that same instance on every later call.
	 */
	public static BitmapCache getInstance() {
		if(instance == null) {
			instance = new BitmapCache();
		}
		return instance;
	}
	
	
	
	//******************************************************************************
	// Bitmap Creation
	//******************************************************************************
	public final Bitmap createColorBorder(int color) {
		Bitmap bitmap = this.loadBitmap("color_border_white");
		// The template comes from the cache, so it is copied into a mutable ARGB_8888 bitmap
		// first; drawing on the cached one would tint it for every later caller.
		Bitmap bitmapColored = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmapColored);
		
		this.paint.setColor(color);
		canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		
		return bitmapColored;
	}
	/**
	 * Returns the cached bitmap itself, not a copy, so all callers share one instance per name;
	 * for example, "red" loads redAnnotation.png.
	 */
	public final Bitmap createAnnotation(final String color) {
		return this.loadBitmap(color + "Annotation");
	}
	public final Bitmap createColor(int color) {
		// Works like createColorBorder with a different template: SRC_ATOP keeps the template's
		// transparency, and the colour replaces only its visible pixels.
		Bitmap bitmap = this.loadBitmap("color_white");
		Bitmap bitmapColored = bitmap.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(bitmapColored);
		
		this.paint.setColor(color);
		canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), paint);
		
		return bitmapColored;
	}
	
	
	
	//******************************************************************************
	// Bitmap Loading
	//******************************************************************************
	public final Bitmap loadBitmap(final String bitmapName) {
		Bitmap bitmap = null;
		
		// A name whose decode returned null is stored as well, so later calls get null from the
		// map without reading the resource again.
		if(this.bitmapCache.containsKey(bitmapName)) {
			// 기존에 생성된 비트맵이 있으면 로드하고
			bitmap = (Bitmap)this.bitmapCache.get(bitmapName);
			
		} else {
			// 캐시에 없으면 새로로딩한다.
			InputStream in = BitmapCache.class.getResourceAsStream("/udk/android/reader/res/bitmap/" + bitmapName + ".png");
			try {
				bitmap = BitmapFactory.decodeStream(in);
			} finally {
				// Runs in finally so the stream is closed even when decoding throws.
				CloseUtil.closeQuietly(in);
			}
			this.bitmapCache.put(bitmapName, bitmap);
		}
		
		return bitmap;
	}
}
