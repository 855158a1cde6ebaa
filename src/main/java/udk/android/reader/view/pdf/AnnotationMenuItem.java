/*
 * Menu item tied to one annotation whose enabled state follows that annotation's text. The item is
 * disabled whenever ValueChecker.isHebrew reports true for the text.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;
import app.android.util.ValueChecker;
import udk.android.util.vo.menu.BaseMenuItem;

final class AnnotationMenuItem extends BaseMenuItem {
    private PDFView view;
    private Annotation annotation;

    AnnotationMenuItem(PDFView view, String title, Runnable r, Annotation annotation) {
        super(title, r);
        this.view = view;
        this.annotation = annotation;
    }

    @Override
    public final boolean isEnabled() {
        return !ValueChecker.isHebrew(this.annotation.getText());
    }
}
