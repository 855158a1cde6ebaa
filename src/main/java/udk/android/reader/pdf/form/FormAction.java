package udk.android.reader.pdf.form;

/**
 * What a form button asks the viewer to open: a link or a form, and the window to open it in.
 */
public final class FormAction {
	public String uri;
	public String target;
}
