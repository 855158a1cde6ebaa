package udk.android.reader.pdf.form;

import udk.android.reader.pdf.PDF;

/**
 * A push button or check box; its value is the name of the state it is in.
 */
public class ButtonField extends FormField {

	public ButtonField(PDF pdf, int page, String name, int flags, String value) {
		super(pdf, page, name, flags, value);
	}

	@Override
	public String getType() {
		return "ButtonField";
	}
}
