/*
 * Opens direct text input for an annotation, but only when direct user input is enabled in
 * LibConfiguration. It picks the input type from a text field's format and attaches a FormDataTask
 * to fields that are not ready. Both go to the view's input controller along with an
 * EditTextCallback, and the view is then refreshed. Any exception along the way is logged, and the
 * input is not opened.
 */
package udk.android.reader.view.pdf;

import udk.android.document.InputSession;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.Annotation;
import udk.android.reader.pdf.annotation.TextFieldAnnotation;
import udk.android.reader.pdf.form.format.FieldFormat;
import udk.android.reader.pdf.form.format.NumberFormatter;
import udk.android.reader.pdf.form.format.PatternFormat;
import udk.android.reader.pdf.form.format.PercentFormatter;
import app.android.util.LogUtil;
import app.android.util.ValueHolder;

/**
 * 주석 입력 task
 */
final class AnnotationInputTask implements Runnable {

	final PDFView view;
    final Annotation annotation;

    AnnotationInputTask(PDFView view, Annotation annotation) {
        this.view = view;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // With the flag off, run does nothing at all.
        if (LibConfiguration.ENABLE_DIRECT_USER_INPUT) {
            try {
                ValueHolder valueHolder = new ValueHolder(null);
                // The default input type for every annotation; it is replaced by 2 below only for
                // number, percent or the listed pattern formats.
                int inputType = 524288;

                // Only a TextFieldAnnotation can change the input type or add an extra task. Other
                // annotations keep the defaults.
                if (this.annotation instanceof TextFieldAnnotation) {
                    TextFieldAnnotation textFieldAnnotation = (TextFieldAnnotation) this.annotation;
                    FieldFormat formatProvider = textFieldAnnotation.getFormat();
                    if (formatProvider != null) {
                        // NumberFormatter and PercentFormatter both select input type 2.
                        if ((formatProvider instanceof NumberFormatter) || (formatProvider instanceof PercentFormatter)) {
                            inputType = 2;
                        } else if (formatProvider instanceof PatternFormat) {
                            PatternFormat patternFormat = (PatternFormat) formatProvider;
                            // Pattern types 0 through 3 select type 2; any other pattern type
                            // keeps the default.
                            if (patternFormat.getPatternType() == 2 ||
                                    patternFormat.getPatternType() == 3 ||
                                    patternFormat.getPatternType() == 0 ||
                                    patternFormat.getPatternType() == 1) {
                                inputType = 2;
                            }
                        }
                    }

                    // Only a field that is not ready gets a FormDataTask; otherwise openInput
                    // receives null.
                    if (!textFieldAnnotation.isReady()) {
                        valueHolder.value = new FormDataTask(this, textFieldAnnotation);
                    }
                }
                
                // The annotation is cast to InputSession, so it must implement it, or this throws and
                // the error is logged below.
                this.view.inputController.openInput((InputSession) this.annotation, inputType, (Runnable) valueHolder.value, new EditTextCallback(this, this.view.getHandler()));
                // Runs only when openInput returns normally; if it throws, the catch skips the
                // refresh.
                this.view.refresh();
            } catch (Exception e) {
                LogUtil.e("handled error - next input", e);
            }
        }
    }
}
