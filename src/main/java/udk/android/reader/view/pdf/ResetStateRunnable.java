/*
 * Returns the view to a neutral state. It ends any text selection, clears the current image block,
 * resets interaction state, and finally finishes text editing.
 */
package udk.android.reader.view.pdf;

final class ResetStateRunnable implements Runnable {
    private PDFView view;

    ResetStateRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SelectionHandler selectionHandler = this.view.getSelectionHandler();
        if (selectionHandler.isActive()) {
            selectionHandler.deactivate();
        }
        ImageBlockSelector blockSelector = this.view.getImageBlockSelector();
        if (blockSelector.hasCurrent()) {
            blockSelector.clearCurrent();
        }
        this.view.resetInteractionState();
        // Text editing is finished only after the selection, block and interaction state are
        // cleared.
        this.view.finishTextEditing();
    }
}
