package udk.android.reader.view.pdf;

import udk.android.reader.pdf.form.FormField2;
import udk.android.reader.pdf.form.FormService;
import app.android.util.ResultCallback;

/**
 * The option picked in a choice field's list (ChoiceListener) becomes the field's value; its
 * widgets hear of the change and are drawn again.
 */
final class ChoiceFieldCallback implements ResultCallback {

	private FormService formService;
	private FormField2 field;

	ChoiceFieldCallback(FormService formService, FormField2 field) {
		this.formService = formService;
		this.field = field;
	}

	@Override
	public final void onResult(Object value) {
		this.formService.setValue(this.field, (String) value, true);
	}
}
