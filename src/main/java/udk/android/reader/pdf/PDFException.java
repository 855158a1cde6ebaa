/*
 * Checked exception for PDF failures, built from either a message or an underlying cause.
 */
package udk.android.reader.pdf;

public class PDFException extends Exception {

	private static final long serialVersionUID = -6616345097858926242L;

	public PDFException(String message) {
		super(message);
	}

	public PDFException(Throwable cause) {
		super(cause);
	}

}
