/*
 * Clears selection, image block and interaction state, then selects text at the last recorded
 * gesture point. The page layout converts that point from view coordinates to page coordinates.
 */
package udk.android.reader.view.pdf;

final class ScrollTransformRunnable implements Runnable {
    private PDFView view;

    ScrollTransformRunnable(PDFView view) {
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
        GestureState touchState = this.view.getGestureState();
        // The int cast truncates toward zero, so 12.9 becomes 12 and -0.5 becomes 0.
        this.view.selectTextAt((int) this.view.pageLayout.toPageX(touchState.currentX), (int) this.view.pageLayout.toPageY(touchState.currentY));
    }
}
