/*
 * Runnable that removes all choice items from a form field by calling pdf.fieldChClearItems with
 * the PDF's process handle and the field's handle.
 */
package udk.android.reader.pdf;

import udk.android.reader.pdf.form.FormField;

final class ClearFieldItemsTask implements Runnable {

	private PDF pdf;
	private FormField field;

	ClearFieldItemsTask(PDF pdf, FormField field) {
		this.pdf = pdf;
		this.field = field;
	}

	@Override
	public final void run() {
		pdf.fieldChClearItems(this.pdf.procHandle, this.field.getFieldHandle());
	}

}
