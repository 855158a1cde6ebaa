package udk.android.reader.pdf.annotation;

/**
 * Lets an object report whether it currently accepts edits.
 */
public interface Editable2 {
	public boolean isEditable();
}
