/*
 * Shows a single-choice dialog of the list's strings, preselecting the entry that matches the
 * input field. The dialog is stored in view.choiceDialog so the ChoiceListItemClickListener made
 * here can set the field to inputFormat, a space and the picked entry, and then dismiss the
 * dialog.
 */
package udk.android.reader.pdf;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.EditText;

import java.util.List;

/**
 * 단일 항목 선택 다이얼로그를 표시하는 러너블
 */
final class ChoiceListDialogRunnable implements Runnable {
	
	final ReaderView view;
	final EditText input;
	final String inputFormat;
	private Context context;
	final List list;
	
	ChoiceListDialogRunnable( ReaderView view, EditText input , String inputFormat, Context context, List list ){
		this.view = view;
		this.input = input;
		this.inputFormat = inputFormat;
		this.context = context;
		this.list = list;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		// 선택 항목 다이얼로그를 표시한다
		final String selectedItem = input.getText().toString().replaceAll( inputFormat, "" ).trim();
		// The prefix inputFormat is removed as a regex and the rest trimmed before lookup. For
		// example "Fmt X" gives "X". An unmatched value gives index -1, which leaves every item
		// unchecked. List entries must be Strings for the String[] conversion.
		view.choiceDialog = new AlertDialog.Builder( context )
			.setSingleChoiceItems( (CharSequence[]) list.toArray( new String[0] ), list.indexOf( selectedItem ), new ChoiceListItemClickListener( this ) )
			.show();
	}
	
}
