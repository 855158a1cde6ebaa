/*
 * On dialog confirm, passes the entered text to applyInput split at newlines, so "a", a newline
 * and then "b" become two strings. When ValueChecker.hasText rejects the text, null is passed
 * instead.
 */
package udk.android.reader.view.pdf;

import android.content.DialogInterface;
import android.widget.EditText;

import app.android.util.ValueChecker;

final class InputConfirmListener implements DialogInterface.OnClickListener {

	private AnnotationActionHandler parent;
	private EditText input;

	InputConfirmListener(AnnotationActionHandler parent, EditText input) {
		this.parent = parent;
		this.input = input;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String inputString = input.getText().toString();
		String[] inputStrings = ValueChecker.hasText(inputString) ? inputString
				.split("\n") : null;
		parent.applyInput(inputStrings);
	}
}
