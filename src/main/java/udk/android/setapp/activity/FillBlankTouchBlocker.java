/*
 * Consumes every touch event by returning true, so the attached view's own touch handling never
 * runs.
 */
package udk.android.setapp.activity;

import android.view.MotionEvent;
import android.view.View;

final class FillBlankTouchBlocker implements View.OnTouchListener {

    final FillBlankActivity activity;

    FillBlankTouchBlocker(FillBlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
