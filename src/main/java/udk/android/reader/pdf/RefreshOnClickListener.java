package udk.android.reader.pdf;

import android.content.DialogInterface;

/**
 * 검색 다이얼로그 취소 클릭 시 동작 리스너
 */
final class RefreshOnClickListener implements DialogInterface.OnClickListener {

	private ReaderView view;
	
	/**
	 * This is the cancel action. It only hides the keypad and earlier matches, and no search runs.
	 */
	RefreshOnClickListener( ReaderView view ){
		this.view = view;
	}
	
	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick( DialogInterface dialog, int item ){
		// 키패드 감추기
		view.hideKeypad();
		// 이전 결과 감추기
		view.hidePrevMatches();
	}
	
}
