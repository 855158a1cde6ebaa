package udk.android.reader.pdf;

import android.content.DialogInterface;

/**
 * 단일 항목 선택 후 연관된 두번째 항목도 함께 설정하는 다이얼로그에서 항목 클릭시 설정될 리스너
 */
final class DualChoiceItemClickListener implements DialogInterface.OnClickListener {

	private DualChoiceDialogRunnable parent;
	
	DualChoiceItemClickListener ( DualChoiceDialogRunnable parent ){
		this.parent = parent;
	}
	
	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick( DialogInterface dialog, int selectedItemIndex ){
		parent.input1.setText( parent.inputFormat1 + " " + (String)parent.list1.get( selectedItemIndex ) );
		// The clicked index is compared to range constants, so list1 must follow their order, and
		// list2 that of FORWARD and BACKWARD. Other choices leave input2 unchanged.
		if( selectedItemIndex == ReaderView.START_FROM_FIRST ){
			parent.input2.setText( parent.inputFormat2 + " " + (String)parent.list2.get( ReaderView.FORWARD ) );
		} else if( selectedItemIndex == ReaderView.START_FROM_LAST ){
			parent.input2.setText( parent.inputFormat2 + " " + (String)parent.list2.get( ReaderView.BACKWARD ) );
		}

		// 선택 완료하면 다이얼로그 감춘다
		parent.view.choiceDialog.dismiss();
	}
	
}
