/*
 * Undo item of the underline submenu. It calls undo on the same AnnotationService the underline
 * submenu was built with.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.pdf.annotation.AnnotationService;

final class UndoUnderlineRunnable implements Runnable {
    private AnnotationService annotation;

    UndoUnderlineRunnable(AnnotationService annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        this.annotation.undo();
    }
}
