/*
 * Clears any text selection and current image block and resets interaction state. Then it runs the
 * view's pendingAction, if one is set.
 */
package udk.android.reader.view.pdf;

final class PendingTaskRunnable implements Runnable {
    private PDFView view;

    PendingTaskRunnable(PDFView view) {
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
        // pendingAction is read when this runs, so whatever is set at that moment executes. If it
        // is null, only the reset happens.
        if (this.view.pendingAction != null) {
            this.view.pendingAction.run();
        }
    }
}
