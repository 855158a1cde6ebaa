/*
 * The Runnable that openInput receives for a text field that is not ready. It reads the field's
 * form node and copies the node's text and path, plus the annotation's field type, into a new
 * ClickInfo.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.TextFieldAnnotation;
import udk.android.reader.pdf.form.FormFieldNode;

/**
 * Passed to startInput for a TextFieldAnnotation that is not ready yet.
 */
final class FormDataTask implements Runnable {

	private AnnotationInputTask task;
    private TextFieldAnnotation annotation;

    FormDataTask(AnnotationInputTask task, TextFieldAnnotation annotation) {
        this.task = task;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // getFormField must return non-null here, or the reads below throw.
        FormFieldNode formField = this.annotation.getFormField();
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.text = formField.getText();
        clickInfo.path = formField.getPath();
        clickInfo.type = this.annotation.getFieldType();
    }
}
