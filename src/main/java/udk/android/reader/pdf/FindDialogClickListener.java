/*
 * Starts a text search when the search dialog's confirm button is pressed, then hides the keypad
 * and the previous match highlights. With existValues set, only the keyword goes to view.findText.
 * Otherwise the match-case and whole-word check boxes are read, and three option fields are turned
 * into list indices for direction, context and range. Each option field holds a prefix followed by
 * the chosen value.
 */
package udk.android.reader.pdf;

import android.content.DialogInterface;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.List;

/**
 * 검색 다이얼로그 확인 클릭 시 동작 리스너
 */
final class FindDialogClickListener implements DialogInterface.OnClickListener {

	private ReaderView view;
	private EditText searchText;
	/**
	 * Chooses which findText overload is used. When true, the check boxes and option fields are
	 * never read.
	 */
	private boolean existValues = false;
	private CheckBox matchCase;
	private CheckBox wholeWord;
	private List directionValues;
	private EditText directionText;
	private String directionSelectText;
	private List contextValues;
	private EditText contextText;
	private String contextSelectText;
	private List rangeValues;
	private EditText rangeText;
	private String rangeSelectText;
	
	FindDialogClickListener( ReaderView view, EditText searchText, boolean existValues, CheckBox matchCase, CheckBox wholeWord, List directionValues, EditText directionText, String directionSelectText, List contextValues, EditText contextText, String contextSelectText, List rangeValues, EditText rangeText, String rangeSelectText ){
		this.view = view;
		this.searchText = searchText;
		this.existValues = existValues;
		this.matchCase = matchCase;
		this.wholeWord = wholeWord;
		this.directionValues = directionValues;
		this.directionText = directionText;
		this.directionSelectText = directionSelectText;
		this.contextValues = contextValues;
		this.contextText = contextText;
		this.contextSelectText = contextSelectText;
		this.rangeValues = rangeValues;
		this.rangeText = rangeText;
		this.rangeSelectText = rangeSelectText;
	}
	
	/**
	 * @see android.content.DialogInterface.OnClickListener#onClick(android.content.DialogInterface, int)
	 */
	public final void onClick( DialogInterface dialog, int item ){
		// The keyword is read at click time, so it is whatever is in the field when confirm is
		// pressed; it may be empty.
		String searchKeyword = searchText.getText().toString();
		if( existValues ){
			view.findText(searchKeyword);
		} else {
			// Each index comes from stripping the field's prefix as a regex, trimming, and finding
			// the rest in its list. For example, a direction field reading "Dir B" with B at
			// position 1 of directionValues passes 1. Text not in the list passes -1.
			view.findText( 
					searchKeyword, 
					matchCase.isChecked(), 
					wholeWord.isChecked(), 
					directionValues.indexOf( directionText.getText().toString().replaceAll( this.directionSelectText, "" ).trim() ),
					contextValues.indexOf( contextText.getText().toString().replaceAll( this.contextSelectText, "" ).trim() ), 
					rangeValues.indexOf( rangeText.getText().toString().replaceAll( this.rangeSelectText, "" ).trim() )
			);
		}

		// 키패드 감추기
		view.hideKeypad();

		// 이전 결과 감추기
		view.hidePrevMatches();
	}
	
}
