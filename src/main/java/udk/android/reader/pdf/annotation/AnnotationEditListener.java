/*
 * Dialog click callback that saves the edited title and content of a note. It hides the soft
 * keyboard, fills in defaults for blank fields, and passes the page and annotation id to
 * owner.updateNote.
 */
package udk.android.reader.pdf.annotation;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.EditText;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.SystemUtil;
import app.android.util.ValueChecker;

final class AnnotationEditListener implements DialogInterface.OnClickListener {
	private EditText titleField;
	private EditText contentField;
	private Annotation annotation;
	private Context context;
	private AnnotationService owner;
	private Runnable action;
	
	AnnotationEditListener(AnnotationService owner, EditText titleField, EditText contentField, Annotation annotation, Context context, Runnable action) {
		this.owner = owner;
		this.titleField = titleField;
		this.contentField = contentField;
		this.annotation = annotation;
		this.context = context;
		this.action = action;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Hides the keyboard from the title field if it has focus, otherwise from the content
		// field.
		SystemUtil.hideSoftInput(titleField.hasFocus() ? titleField : contentField, null);
		
		String title = titleField.getText().toString();
		
		if (ValueChecker.isBlank(title)) {
			// A blank title falls back to the configured annotation author.
			title = LibConfiguration.ANNOTATION_AUTHOR;
		}
		
		String content = contentField.getText().toString();
		
		if (ValueChecker.isBlank(content)) {
			// Blank content is replaced by noneLabel.
			content = ResourceStrings.noneLabel;
		}
		
		// The follow-up action runs only when updateNote returns a non-null result and an action
		// was given.
		if (owner.updateNote(annotation.getPage(), annotation.getAnnotationId(), title, content, context) != null) {
			if (action != null) {
				action.run();
			}
		}
	}
}
