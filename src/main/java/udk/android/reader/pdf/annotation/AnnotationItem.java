package udk.android.reader.pdf.annotation;

/**
 * An annotation kept apart from a document's pages: AnnotationFilter keeps it whatever its flags.
 */
public abstract class AnnotationItem extends Annotation {

	public AnnotationItem() {
		super(null, 0, null);
	}
}
