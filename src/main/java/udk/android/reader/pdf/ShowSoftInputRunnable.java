/*
 * Asks InputMethodManager to show the soft keyboard for the given field with the SHOW_IMPLICIT
 * flag. Since the input method generally acts only for a view that currently has input focus,
 * wrapping the call as a Runnable lets it be posted for later.
 */
package udk.android.reader.pdf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 소프트 키패드 표시 러너블
 */
final class ShowSoftInputRunnable implements Runnable {
	
	private ReaderView view;
	private Context context;
	private EditText input;
	
	ShowSoftInputRunnable( ReaderView view, Context context, EditText input ){
		this.view = view;
		this.context = context;
		this.input = input;
	}
	
	/**
	 * @see java.lang.Runnable#run()
	 */
	public final void run(){
		((InputMethodManager)context.getSystemService( Context.INPUT_METHOD_SERVICE ) ).showSoftInput( input , InputMethodManager.SHOW_IMPLICIT );
	}
	
}
