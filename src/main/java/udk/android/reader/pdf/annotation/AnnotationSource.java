/*
 * Interface for objects that supply an AnnotationFilter through getSource.
 */
package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.AnnotationFilter;

public interface AnnotationSource {
	AnnotationFilter getSource();
}
