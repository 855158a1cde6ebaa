package udk.view.touch.gesture;

import android.view.MotionEvent;

/**
 * The boolean callbacks report consumption; onTouch returns their results. onSingleTapUp comes
 * while the finger still rests after the tap timeout (the show press); onSingleTap comes when a
 * tap is lifted.
 */
public interface GestureListener {
    boolean onDown();

    void onSingleTapUp(MotionEvent e);

    boolean onSingleTap(MotionEvent e);

    boolean onScroll(MotionEvent e1, MotionEvent e2);

    void onLongPress(MotionEvent e);

    boolean onFling(float velocityX, float velocityY);
}
