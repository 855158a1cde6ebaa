/*
 * Runnable that updates a choice form field both in the Java FormField object and in the native
 * document.
 */
package udk.android.reader.pdf;

import udk.android.reader.pdf.form.FormField;

final class SetFieldValueTask implements Runnable {

	private PDF pdf;
	private FormField field;
	private String value;
	private int index;

	SetFieldValueTask(PDF pdf, FormField field, String value, int index) {
		this.pdf = pdf;
		this.field = field;
		this.value = value;
		this.index = index;
	}

	@Override
	public final void run() {
		// The Java object is updated first, and the native value is then read back from
		// field.getValue(), so it carries whatever setValue stored.
		this.field.setValue(this.value);
		this.field.setSelectedIndex(this.index);
		this.pdf.fieldSetValue(this.pdf.procHandle, this.field.getFieldHandle(), this.field.getValue());
		this.pdf.fieldChSetCurSel(this.pdf.procHandle, this.field.getFieldHandle(), this.index);
	}

}
