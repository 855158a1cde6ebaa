/*
 * Tracks the largest pointer count of the current gesture in the owner's touchState, then passes
 * every event to the owner's gesture detector and returns its result.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

final class TouchView extends View {

    private PageTextView v;

    TouchView(PageTextView view, Context context) {
        super(context);

        this.v = view;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent e) {
        int pointerCnt = e.getPointerCount();

        if (pointerCnt > this.v.touchState.pointerCount) {
          this.v.touchState.pointerCount = pointerCnt;
        }

        // A new first touch resets the count. For example, after a two-finger pinch, a single tap
        // records 1 again.
        if (e.getAction() == MotionEvent.ACTION_DOWN) {
          this.v.touchState.pointerCount = pointerCnt;
        }

        boolean result = this.v.gestureDetector.onTouchEvent(e);

        return result;
    }
}
