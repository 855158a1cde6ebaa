package udk.android.reader.pdf;

import android.content.DialogInterface;

/**
 * 대화상자 확인 리스너<br>
 */
final class ResetOutlineListener implements DialogInterface.OnClickListener
{
	/** 메뉴 */
	private BookmarkMenu menu;
	
	/**
	 * <pre>
	 * 생성자
	 * </pre>  
	 * 
	 * @param menu 메뉴
	 */
	ResetOutlineListener(BookmarkMenu menu)
	{
		this.menu = menu;
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		// Delegates to BookmarkMenu for every button; the value of which is ignored.
		BookmarkMenu.onDialogConfirmed(this.menu);
	}
		
}
