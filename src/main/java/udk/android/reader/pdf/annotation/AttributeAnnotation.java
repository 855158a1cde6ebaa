package udk.android.reader.pdf.annotation;

/**
 * An annotation whose hidden and read-only attributes decide whether a tap may select it.
 */
public interface AttributeAnnotation {

	boolean isHidden();

	boolean isReadOnly();
}
