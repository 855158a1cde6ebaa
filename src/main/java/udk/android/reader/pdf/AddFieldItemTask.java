/*
 * Runnable that adds one choice item, with its label, export value and position, to a form field.
 * When run, it passes the PDF's process handle and the field's handle to pdf.fieldChAddItem.
 */
package udk.android.reader.pdf;

import udk.android.reader.pdf.form.FormField;

final class AddFieldItemTask implements Runnable {

	private PDF pdf;
	private FormField field;
	private String label;
	private String exportValue;
	private int index;

	AddFieldItemTask(PDF pdf, FormField field, String label, String exportValue, int index) {
		this.pdf = pdf;
		this.field = field;
		this.label = label;
		this.exportValue = exportValue;
		this.index = index;
	}

	@Override
	public final void run() {
		pdf.fieldChAddItem(this.pdf.procHandle, this.field.getFieldHandle(), this.label, this.exportValue, this.index);
	}

}
