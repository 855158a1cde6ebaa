/*
 * Unchecked Error for PDF failures, with a factory for the "Not Opened" case.
 */
package udk.android.reader.pdf;

public class PDFError extends Error {

	private static final long serialVersionUID = 1L;

	public PDFError(String msg) {
		super(msg);
	}

	public static PDFError NOT_OPENED() {
		return new PDFError("Not Opened");
	}

}
