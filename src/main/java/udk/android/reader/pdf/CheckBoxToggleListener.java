/*
 * Flips a check box's checked state each time the view this listener is set on is clicked, so a
 * tap on that view toggles the box.
 */
package udk.android.reader.pdf;

import android.view.View;
import android.widget.CheckBox;

/**
 * 체크 상태를 토글하는 체크 리스너
 */
final class CheckBoxToggleListener implements View.OnClickListener {

	private ReaderView view;
	private CheckBox checkBox;
	
	CheckBoxToggleListener ( ReaderView view, CheckBox checkBox ){
		this.view = view;
		this.checkBox = checkBox;
	}
	
	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick( View v ){
		// Sets the inverse of the current state, so each click flips it once.
		checkBox.setChecked( !checkBox.isChecked() );
	}
	
}
