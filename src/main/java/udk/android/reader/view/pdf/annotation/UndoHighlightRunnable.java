/*
 * Undo item of the highlight submenu. It calls undo on the same AnnotationService the highlight
 * submenu was built with.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.pdf.annotation.AnnotationService;

final class UndoHighlightRunnable implements Runnable {

    private AnnotationService annotation;

    UndoHighlightRunnable(AnnotationService annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        this.annotation.undo();
    }
}
