package udk.android.reader.pdf.form;

/**
 * An annotation that shows a widget of a form field.
 */
public interface FormFieldAnnotation {

	FormFieldNode getFormField();

	int getFormIndex();
}
