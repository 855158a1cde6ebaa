package udk.android.reader.view.pdf.curl;

/**
 * 페이지 애니메이션 진행 상황을 전달받는 리스너를 정의함
 * 
 */
public interface CurlListener {
	
	// 페이지 애니메이션이 시작될 때 호출됨
	void onAnimationStart();
	
	// 터치 처리 결과가 준비되었을 때 호출됨
	void onEventReady(CurlTouchResult event);
	
	// 다음 페이지로의 애니메이션 이후 기능을 구현함
	void onPageForward();
	
	// 이전 페이지로의 애니메이션 이후 기능을 구현함
	void onPageBackward();
}
