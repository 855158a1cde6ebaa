/*
 * Builds a bookmark when the dialog's confirm button is pressed. The bookmark holds the PDF's
 * current page and the text typed in the input field. It is handed to the bookmark menu, a short
 * toast with the success message is shown, and the bookmark list is refreshed.
 */
package udk.android.reader.pdf;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;
import android.widget.Toast;

 /**
 * 확인 버튼 클릭 리스너
 */
final class AddBookmarkClickListener implements DialogInterface.OnClickListener {
	
	private BookmarkMenu menu;
	private EditText bookmarkTextInput;
	private Context context;
	private String successMessage;
	
	AddBookmarkClickListener ( BookmarkMenu menu, EditText bookmarkTextInput, Context context, String successMessage ){
		this.menu = menu;
		this.bookmarkTextInput = bookmarkTextInput;
		this.context = context;
		this.successMessage = successMessage;
	}

	// 확인버튼 클릭
	public final void onClick( DialogInterface dialog, int item ){
		Bookmark bookmark = new Bookmark();
		// The page is read from menu.pdf at click time, so it is whatever page is showing when
		// confirm is pressed.
		bookmark.setPage( this.menu.pdf.getPage() );
		bookmark.setDesc( this.bookmarkTextInput.getText().toString() );
		this.menu.addBookmark( this.context, bookmark );
		// 토스트를 표시한다
		Toast.makeText( this.context, this.successMessage, Toast.LENGTH_SHORT ).show();
		// This runs after addBookmark so that the refreshed list already contains the new entry.
		this.menu.refreshBookmarkList();
	}
	
}
