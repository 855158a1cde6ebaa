/*
 * Shows a single-choice dialog for the first field, preselecting the entry matching its current
 * text. The DualChoiceItemClickListener made here sets the first field to inputFormat1, a space
 * and the pick. It also sets the second field: picking index START_FROM_FIRST writes list2's
 * FORWARD entry, and START_FROM_LAST writes its BACKWARD entry. Other picks leave the second field
 * alone. The dialog is kept in view.choiceDialog so that listener can dismiss it.
 */
package udk.android.reader.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.util.List;

/**
 * 단일 항목 선택 후 연관된 두번째 항목도 함께 설정하는 다이얼로그를 표시하는 러너블
 */
final class DualChoiceDialogRunnable implements Runnable {
	
	final ReaderView view;
	final EditText input1;
	final String inputFormat1;
	private Context context;
	final List list1;
	final EditText input2;
	final String inputFormat2;
	final List list2;
	
	DualChoiceDialogRunnable( ReaderView view, EditText input1 , String inputFormat1, Context context, List list1, EditText input2, String inputFormat2, List list2 ){
		this.view = view;
		this.input1 = input1;
		this.inputFormat1 = inputFormat1;
		this.context = context;
		this.list1 = list1;
		this.input2 = input2;
		this.inputFormat2 = inputFormat2;
		this.list2 = list2;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		
		// 선택 항목 다이얼로그를 표시한다
		final String selectedItem = input1.getText().toString().replaceAll( inputFormat1, "" ).trim();	
		// inputFormat1 is stripped as a regex and the rest trimmed before lookup in list1. An
		// unmatched value gives -1 and no checked item.
		view.choiceDialog = new AlertDialog.Builder( context )
			.setSingleChoiceItems( (CharSequence[]) list1.toArray( new String[0] ), list1.indexOf( selectedItem ), new DualChoiceItemClickListener( this ) )
			.show();
		
	}
	
}
