/*
 * Clears selection, image block and interaction state, then selects the block under the last
 * recorded gesture point. The page layout converts that point from view coordinates to page
 * coordinates.
 */
package udk.android.reader.view.pdf;

final class ScrollTransformAltRunnable implements Runnable {
    private PDFView view;

    ScrollTransformAltRunnable(PDFView view) {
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
        this.view.selectBlockAt((int) this.view.pageLayout.toPageX(touchState.currentX), (int) this.view.pageLayout.toPageY(touchState.currentY));
    }
}
