/*
 * Public mutable holder of three annotations and a raw list, passed to AnnotationListener
 * callbacks.
 */
package udk.android.reader.pdf.annotation;

import java.util.List;

public final class AnnotationGroup {
	public Annotation annotation;
	public Annotation before;
	public Annotation after;
	public List items;
}
