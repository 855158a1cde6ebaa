package udk.android.reader.view.pdf.curl;

import android.graphics.PointF;

/**
 * 터치 상호작용의 결과를 정의함
 */
public final class CurlTouchResult {
	
	/**
	 * When true, CurlEventTask passes false as the first finishCurl argument.
	 */
	public boolean reverse;
	
	/**
	 * CurlEventTask treats 1 as forward and 2 as backward; any other value finishes no page.
	 */
	public int direction;
	
	public int offset;
	
	public PointF point;
	
	/** Set when the fold started by turning the page. */
	public boolean pageTurned;
}
