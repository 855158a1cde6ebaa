package udk.android.reader.view.pdf.curl;

import android.graphics.Canvas;
import android.graphics.PointF;

import udk.android.reader.view.pdf.PageRenderer;

/**
 * 터치 조작된 상호작용의 관리 및 제어를 취급함
 * 
 */
public interface CurlProcessor {
	
	// 캔버스에 페이지 콘텐츠의 애니메이션을 표현함
	void draw(Canvas canvas, PageRenderer renderer);
	
	/**
	 * Begins a user drag at the given point; CurlController sets the listener before calling this.
	 */
	void startDrag(PointF pointerPosition);
	
	// 이벤트 리스너를 설정함
	void setListener(CurlListener listener);
	
	/**
	 * Polled through CurlController.isAnimating.
	 */
	boolean isAnimating();
	
	// 다음 페이지로 전환하는 애니메이션을 수행함
	void animateForward();
	
	// 사용자에 의한 이동 이벤트를 수행함
	void dragTo(PointF position);
	
	// 이전 페이지로 전환하는 애니메이션을 수행함
	void animateBackward();
	
	// 터치 이벤트의 처리 결과를 가져옴
	CurlTouchResult getCurrentState();
	
	// 처리를 종료함
	void finish();
}
