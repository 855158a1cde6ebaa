/*
 * Runs the delayed messages 1, 2 and 3 posted by GestureTouchDetector on the thread where it was
 * created, and works directly on the detector's package-private fields and listeners.
 */
package udk.view.touch.gesture;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;

final class GestureHandler extends Handler {
    private GestureTouchDetector detector;

    GestureHandler(GestureTouchDetector detector) {
        this.detector = detector;
    }

    // 1: show press, 2: long press, 3: tap timeout
    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // Posted for down time plus tap timeout; it hands the stored down event to
                // onSingleTapUp unless an up, move or cancel removed it first.
                this.detector.listener.onSingleTapUp(this.detector.currentDownEvent);
                break;
            case 2:
                // A long press drops the pending tap timeout and sets inLongPress, so the
                // following up takes the long-press branch instead of a tap or a fling.
                this.detector.handler.removeMessages(3);
                this.detector.inLongPress = true;
                this.detector.listener.onLongPress(this.detector.currentDownEvent);
                break;
            case 3:
                if (this.detector.doubleTapListener != null && !this.detector.stillDown) {
                    OnDoubleTapListener doubleTapListener = this.detector.doubleTapListener;
                    MotionEvent event = this.detector.currentDownEvent;
                    break;
                }
                break;
            default:
                // Only 1, 2 and 3 are posted by GestureTouchDetector; any other value is rejected.
                throw new RuntimeException("Unknown message " + msg);
        }
    }
}
