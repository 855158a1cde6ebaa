/*
 * Runnable that removes the choice item at a given index from a form field through
 * pdf.fieldChRemoveItem, using the PDF's process handle and the field's handle.
 */
package udk.android.reader.pdf;

import udk.android.reader.pdf.form.FormField;

final class RemoveFieldItemTask implements Runnable {

	private PDF pdf;
	private FormField field;
	private int index;

	RemoveFieldItemTask(PDF pdf, FormField field, int index) {
		this.pdf = pdf;
		this.field = field;
		this.index = index;
	}

	@Override
	public final void run() {
		pdf.fieldChRemoveItem(this.pdf.procHandle, this.field.getFieldHandle(), this.index);
	}

}
