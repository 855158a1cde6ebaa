/*
 * Declares a single query for whether an annotation may be edited.
 */
package udk.android.reader.pdf.annotation;

public interface EditableAnnotation {
	public boolean isEditable();
}
