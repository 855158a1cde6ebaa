/*
 * Ends ink annotation editing and then either commits or drops the result.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.InkAnnotation;

final class ApplyAnnotationChange implements Runnable {
    private PDFView view;
    private InkAnnotation annot;
    private AnnotationService annotService;

    ApplyAnnotationChange(PDFView view, InkAnnotation annot, AnnotationService annotService) {
        this.view = view;
        this.annot = annot;
        this.annotService = annotService;
    }

    @Override
    public final void run() {
        this.view.finishAnnotationEditing();

        // Editing is finished first in both branches. An ink annotation with strokes is committed
        // through the annotation service; one without strokes only resets the view's interaction
        // state.
        if (this.annot.hasStrokes()) {
            this.view.commitInk(this.annotService, this.annot, true);
        } else {
            this.view.resetInteractionState();
        }
    }
}
