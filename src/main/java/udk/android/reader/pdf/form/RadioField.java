package udk.android.reader.pdf.form;

import udk.android.reader.pdf.PDF;

/**
 * A group of radio buttons; its value is the export value of the button that is on.
 */
public final class RadioField extends ButtonField {

	public RadioField(PDF pdf, int page, String name, int flags, String value) {
		super(pdf, page, name, flags, value);
	}

	@Override
	public final String getType() {
		return "RadioField";
	}
}
