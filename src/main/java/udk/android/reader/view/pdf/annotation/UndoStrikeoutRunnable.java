/*
 * Undo item of the strikeout submenu. It calls undo on the same AnnotationService the strikeout
 * submenu was built with.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.pdf.annotation.AnnotationService;

final class UndoStrikeoutRunnable implements Runnable {
    private AnnotationService annotation;

    UndoStrikeoutRunnable(AnnotationService annotation) {
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        this.annotation.undo();
    }
}
