/*
 * Runs a search when an editor action (such as the keyboard's action key) fires in the search
 * field. It dismisses the search dialog if it is showing, calls findText, then hides the keypad
 * and previous match highlights. With existValues set, only the keyword is passed. Otherwise it
 * also passes the match-case and whole-word states and three indices. Each index is found by
 * stripping the option field's prefix as a regex, trimming, and looking the rest up in its list,
 * with -1 when absent.
 */
package udk.android.reader.pdf;

import android.view.KeyEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

/**
 * 검색 다이얼로그의 편집기 액션 리스너
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {

	private ReaderView view;
	private EditText searchText;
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

	SearchEditorActionListener( ReaderView view, EditText searchText, boolean existValues, CheckBox matchCase, CheckBox wholeWord, List directionValues, EditText directionText, String directionSelectText, List contextValues, EditText contextText, String contextSelectText, List rangeValues, EditText rangeText, String rangeSelectText ){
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
	 * @see android.widget.TextView.OnEditorActionListener#onEditorAction(android.widget.TextView, int, android.view.KeyEvent)
	 */
	public final boolean onEditorAction( TextView v, int actionId, KeyEvent event ){
		// The event is null for soft-keyboard actions and non-null for a hardware Enter key, which
		// sends both a down and an up. Acting only on null or ACTION_UP runs the search once per
		// press.
		if( event == null || event.getAction() == KeyEvent.ACTION_UP ){
			// 검색 다이얼로그를 감춘다
			if( view.searchDialog != null && view.searchDialog.isShowing() ){
				// Checked for null and showing first, so an action arriving after the dialog has
				// closed still searches without touching a missing dialog.
				view.searchDialog.dismiss();
			}
			
			String searchKeyword = searchText.getText().toString();
			if( existValues ){
				view.findText(searchKeyword);
			} else {
				view.findText( searchKeyword, matchCase.isChecked(), wholeWord.isChecked(), 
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
		// Returning true for every call, including ignored key-down events, marks the action as
		// handled so default editor handling does not run.
		return true;
	}
	
}
