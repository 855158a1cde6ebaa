package udk.android.reader.pdf.annotation;

/**
 * The widget of a check box or radio button, which a quiz marks as the right choice.
 */
public interface ButtonAnnotation {

	void setInfo(AnnotationInfo info);
}
