package udk.android.reader.pdf;

import android.content.DialogInterface;

/**
 * 단일 항목 선택 다이얼로그에서 항목 클릭시 설정될 리스너
 */
final class ChoiceListItemClickListener implements DialogInterface.OnClickListener {

	private ChoiceListDialogRunnable parent;
	
	ChoiceListItemClickListener ( ChoiceListDialogRunnable parent ){
		this.parent = parent;
	}
	
	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick( DialogInterface dialog, int selectedItemIndex ){
		// This writes inputFormat, a space, then the item, which the runnable later strips and
		// trims to find the item again.
		parent.input.setText( parent.inputFormat + " " + (String)parent.list.get( selectedItemIndex ) );
		// 선택 완료하면 다이얼로그 감춘다
		parent.view.choiceDialog.dismiss();
	}
	
}
