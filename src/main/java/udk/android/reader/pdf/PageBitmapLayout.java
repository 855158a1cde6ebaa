package udk.android.reader.pdf;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.view.Gravity;

/**
 * 페이지 이미지 레이아웃<br>
 */
public final class PageBitmapLayout
{
	/** 이미지 */
	private Bitmap bitmap;
	/** 배치 */
	private int gravity;
	/** 여백 */
	private int margin;
	
	/**
	 * <pre>
	 * 이미지 구한다.
	 * </pre>
	 * 
	 * @return 이미지
	 */
	final Bitmap getBitmap()
	{
		return this.bitmap;
	}
	
	/**
	 * <pre>
	 * 사각형에 배치
	 * </pre>
	 * 
	 * @param rect 사각형
	 * @return 위치 사각형
	 */
	final Rect placeInRect(Rect rect)
	{
		Rect ret = new Rect();
		// The same margin is applied on both axes. bitmap must be set before this call. The result
		// is a new Rect, and rect is not modified.
		Gravity.apply(this.gravity,this.bitmap.getWidth(),this.bitmap.getHeight(),rect,this.margin,this.margin,ret);
		return ret;
	}
}
