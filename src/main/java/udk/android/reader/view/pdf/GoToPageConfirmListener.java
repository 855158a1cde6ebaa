/*
 * Opens the page whose number the user typed into the go-to-page box.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;
import android.widget.EditText;

import app.android.util.LogUtil;

/**
 * OK of the go-to-page dialog: shows the page whose number was entered.
 */
final class GoToPageConfirmListener implements DialogInterface.OnClickListener {

	private PDFView view;
	private EditText input;

	GoToPageConfirmListener(PDFView view, EditText input) {
		this.view = view;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// Surrounding spaces are trimmed, so " 12 " goes to page 12.
			this.view.goToPage(Integer.parseInt(this.input.getText().toString().trim()));
		} catch (NumberFormatException e) {
			// Empty or non-numeric input is only logged, and the current page stays.
			LogUtil.e(e);
		}
	}
}
