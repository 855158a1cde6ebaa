package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.CheckBoxAnnotation;
import udk.android.reader.pdf.form.FormFieldNode;

/**
 * Passed to startInput for a CheckBoxAnnotation that is not ready yet.
 */
final class FormDataTask implements Runnable {

	private AnnotationInputTask task;
    private CheckBoxAnnotation annotation;

    FormDataTask(AnnotationInputTask task, CheckBoxAnnotation annotation) {
        this.task = task;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // getFormField must not return null, or this throws.
        FormFieldNode formField = this.annotation.getFormField();
        ClickInfo clickInfo = new ClickInfo();
        clickInfo.text = formField.getText();
        clickInfo.path = formField.getPath();
        clickInfo.type = this.annotation.getFieldType();
    }
}
