package udk.android.reader.view.pdf.draw;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import udk.android.reader.env.LibConfiguration;

/**
 * 브러시에 의한 선이 그려질 레이어를 정의함
 * 
 */
public final class DrawLayer {
	
	private Bitmap bitmap;
	private Canvas canvas;
	
	/**
	 * @param width 레이어 너비
	 * @param height 레이어 높이
	 */
	DrawLayer(int width, int height) {
		
		// The bitmap matches the given size; a zero width or height makes createBitmap throw.
		this.bitmap = Bitmap.createBitmap(width, height, LibConfiguration.ANNOTATION_IMAGE_DRAW_BITMAPCONFIG);
		this.canvas = new Canvas(this.bitmap);
	}
	
	/**
	 * 레이어의 정보를 정리함
	 */
	final void release() {
		
		this.canvas = null;
		
		// After release the layer must not be drawn, because drawTo would receive a null bitmap.
		this.bitmap.recycle();
		this.bitmap = null;
	}
	
	/**
	 * 지정한 캔버스에 레이어 비트맵을 그림
	 * 
	 * @param canvas 기본 캔버스
	 */
	final void drawTo(Canvas canvas) {
		canvas.drawBitmap(this.bitmap, 0, 0, null);
	}
	
	final Canvas getCanvas() {
		return this.canvas;
	}
}
