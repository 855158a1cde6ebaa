/*
 * Clears any text selection and current image block and resets the view's interaction state. Then
 * it enters free text annotation mode, so the new mode starts with nothing left from an earlier
 * interaction.
 */
package udk.android.reader.view.pdf;

final class FreeTextAnnotationStartRunnable implements Runnable {
    private PDFView view;

    FreeTextAnnotationStartRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SelectionHandler selectionHandler = this.view.getSelectionHandler();
        // Each clear is guarded, so only state that is actually live is torn down.
        if (selectionHandler.isActive()) {
            selectionHandler.deactivate();
        }
        ImageBlockSelector blockSelector = this.view.getImageBlockSelector();
        if (blockSelector.hasCurrent()) {
            blockSelector.clearCurrent();
        }
        this.view.resetInteractionState();
        this.view.startFreeTextAnnotation();
    }
}
