package udk.android.reader.pdf.form;

import udk.android.reader.pdf.PDF;

/**
 * A field with choices or states (buttons and choice lists): its selected index besides its value.
 */
public abstract class FormField extends FormFieldNode {
	private int selectedIndex = -1;

	public FormField(PDF pdf, int page, String name, int flags, String value) {
		super(pdf, page, name, flags, value);
	}

	public final int getHandle() {
		return getFieldHandle();
	}

	public final int getSelectedIndex() {
		return this.selectedIndex;
	}

	public final void setSelectedIndex(int selectedIndex) {
		this.selectedIndex = selectedIndex;
	}
}
