package udk.android.reader.pdf;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 키보드 표시<br>
 */
final class ShowKeyboardTask implements Runnable
{
	/** 메뉴 */
	private BookmarkMenu menu;
	/** 컨텍스트 */
	private Context context;
	/** 입력창 */
	private EditText input;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>  
	 * 
	 * @param menu 메뉴
	 * @param context 컨텍스트
	 * @param input 입력창
	 */
	ShowKeyboardTask(BookmarkMenu menu,Context context,EditText input)
	{
		this.menu = menu;
		this.context = context;
		this.input = input;
	}
	
	@Override
	public final void run()
	{
		// Asks the input method service to show the keyboard for the given input field.
		InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
		// SHOW_IMPLICIT marks the request as not directly initiated by the user.
		imm.showSoftInput(input,InputMethodManager.SHOW_IMPLICIT);
	}
}
