package udk.android.reader.pdf.form;

import udk.android.reader.pdf.PDF;

/**
 * 가상 필드.
 */
public class VirtualField extends FormFieldNode {

	/**
	 * 생성자.
	 * 
	 * @param pdf
	 * @param name
	 */
	public VirtualField(PDF pdf, String name) {
		// Page -1, flags 0 and a null value are passed, so this field has no page of its own.
		super(pdf, -1, name, 0, null);
	}

	@Override
	public String getType() {
		return "VirtualField";
	}
	
}
