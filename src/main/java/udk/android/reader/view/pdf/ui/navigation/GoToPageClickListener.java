/*
 * Dialog button listener that hands the text typed into its EditText to NavigationService.goToPage
 * and then dismisses the dialog.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.DialogInterface;
import android.widget.EditText;

final class GoToPageClickListener implements android.content.DialogInterface.OnClickListener {
	private NavigationService service;
	private EditText input;

	GoToPageClickListener(NavigationService navigationservice, EditText edittext) {
		service = navigationservice;
		input = edittext;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		// The text is passed exactly as typed, without parsing or trimming.
		service.goToPage(input.getText().toString());
		service.dismissDialog();
	}
}
