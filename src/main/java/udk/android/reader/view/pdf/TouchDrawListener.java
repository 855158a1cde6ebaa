/*
 * A gesture handler that accepts down and tap events without acting on them. On a long press it
 * removes itself as the touch listener, clears selection and block state, and selects text at the
 * pressed point.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

final class TouchDrawListener implements GestureHandler {
    private PDFView view;

    TouchDrawListener(PDFView view) {
        this.view = view;
    }

    @Override
    public final boolean handleDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean handleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean handleLongPress(MotionEvent motionEvent) {
        // Unregistering first makes this a one-shot handler, so it receives no further gestures.
        this.view.getTouchHandler().setTouchListener(null);
        SelectionHandler selectionHandler = this.view.getSelectionHandler();
        if (selectionHandler.isActive()) {
            selectionHandler.deactivate();
        }
        ImageBlockSelector blockSelector = this.view.getImageBlockSelector();
        if (blockSelector.hasCurrent()) {
            blockSelector.clearCurrent();
        }
        this.view.resetInteractionState();
        // Event coordinates are in view pixels. The layout maps them into page space, and the int
        // cast truncates them.
        this.view.selectTextAt((int) this.view.pageLayout.toPageX(motionEvent.getX()), (int) this.view.pageLayout.toPageY(motionEvent.getY()));
        return true;
    }
}
