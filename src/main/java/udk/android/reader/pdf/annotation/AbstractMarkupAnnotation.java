/*
 * Abstract AnnotationItem subclass with only an empty no-argument constructor.
 */
package udk.android.reader.pdf.annotation;

public abstract class AbstractMarkupAnnotation extends AnnotationItem {

	public AbstractMarkupAnnotation() {
		
	}

}
