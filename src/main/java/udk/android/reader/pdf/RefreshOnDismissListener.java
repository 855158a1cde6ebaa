package udk.android.reader.pdf;

import android.content.DialogInterface;

/**
 * 검색 다이얼로그가 닫힐 때 동작 리스너
 */
final class RefreshOnDismissListener implements DialogInterface.OnDismissListener {

	private ReaderView view;
	
	/**
	 * This runs however the dialog closes, so cleanup may repeat after a button listener already
	 * did it.
	 */
	RefreshOnDismissListener ( ReaderView view ){
		this.view = view;
	}
	
	/**
	 * @see android.content.DialogInterface.OnDismissListener#onDismiss(android.content.DialogInterface)
	 */
	public final void onDismiss( DialogInterface dialog ){
		// 키패드 감추기
		view.hideKeypad();
		// 이전 결과 감추기
		view.hidePrevMatches();
	}
	
}
