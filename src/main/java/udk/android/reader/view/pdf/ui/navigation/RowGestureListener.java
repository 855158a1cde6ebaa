/*
 * Gesture listener for a NavigationRowView that claims gestures without acting on them. Returning
 * true from onDown lets the GestureDetector keep receiving the rest of the gesture. Fling, scroll
 * and single tap also report the event as handled, while long press and show press do nothing.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class RowGestureListener implements GestureDetector.OnGestureListener {
    private NavigationRowView row;

    RowGestureListener(NavigationRowView row) {
        this.row = row;
    }

    @Override
    public final boolean onDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float x, float y) {
        return true;
    }

    @Override
    public final void onLongPress(MotionEvent event) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float x, float y) {
        return true;
    }

    @Override
    public final void onShowPress(MotionEvent event) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
