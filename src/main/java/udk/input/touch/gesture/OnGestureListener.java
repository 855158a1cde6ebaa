package udk.input.touch.gesture;

import android.view.MotionEvent;

/**
 * The boolean callbacks report consumption; onTouchEvent returns their results.
 */
public interface OnGestureListener {
    boolean onDown();

    void onShowPress(MotionEvent e);

    boolean onSingleTapUp(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2);

    void onLongPress(MotionEvent e);

    boolean onFling(float velocityX, float velocityY);
}
