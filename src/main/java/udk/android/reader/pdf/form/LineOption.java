package udk.android.reader.pdf.form;

/**
 * An option of a choice field: the label shown and the value exported.
 */
public final class LineOption {
	private String label;
	private String value;

	public LineOption(String label, String value) {
		this.label = label;
		this.value = value;
	}

	public final String getLabel() {
		return this.label;
	}

	public final String getValue() {
		return this.value;
	}
}
