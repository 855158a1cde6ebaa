package udk.android.reader.pdf.form;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.pdf.PDF;

/**
 * A combo box or list: its options as LineOptions, one of them selected.
 */
public final class ComboField extends FormField {
	private List options = new ArrayList();

	public ComboField(PDF pdf, int page, String name, int flags, String value) {
		super(pdf, page, name, flags, value);
	}

	public final List getOptions() {
		return this.options;
	}

	public final void addOption(LineOption option) {
		this.options.add(option);
	}

	@Override
	public final String getType() {
		return "ComboField";
	}
}
