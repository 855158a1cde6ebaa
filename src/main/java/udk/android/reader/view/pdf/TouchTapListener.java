/*
 * A gesture handler that accepts down and tap events without acting on them. On a long press it
 * removes itself as the touch listener, clears selection and block state, and calls tapAt at the
 * pressed point with the stored task.
 */
package udk.android.reader.view.pdf;

import android.view.MotionEvent;

final class TouchTapListener implements GestureHandler {
    private Runnable task;
    private PDFView view;

    TouchTapListener(PDFView view, Runnable task) {
        this.view = view;
        this.task = task;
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
        this.view.tapAt((int) this.view.pageLayout.toPageX(motionEvent.getX()), (int) this.view.pageLayout.toPageY(motionEvent.getY()), this.task);
        return true;
    }
}
