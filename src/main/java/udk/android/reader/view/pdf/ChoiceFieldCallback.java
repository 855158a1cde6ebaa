package udk.android.reader.view.pdf;

import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormService;
import app.android.util.ResultCallback;

/**
 * The option picked in a choice field's list (ChoiceListener) becomes the field's value; its
 * widgets hear of the change and are drawn again.
 */
final class ChoiceFieldCallback implements ResultCallback {

	private FormService formService;
	private FormFieldNode field;

	ChoiceFieldCallback(FormService formService, FormFieldNode field) {
		this.formService = formService;
		this.field = field;
	}

	@Override
	public final void onResult(Object value) {
		this.formService.setValue(this.field, (String) value, true);
	}
}
