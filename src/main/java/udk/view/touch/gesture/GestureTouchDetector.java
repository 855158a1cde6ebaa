/*
 * Turns the MotionEvents of a gesture into down, tap, long-press, double-tap, scroll and fling
 * callbacks. onTouch must receive every event of a gesture in order, because it keeps the current
 * down event, the previous up event, tap-region flags and a VelocityTracker between calls. Timed
 * gestures work by posting messages 1, 2 and 3 to a GestureHandler, which calls the listener
 * through this class's package-private fields. The up, move and cancel branches remove those
 * messages once the gesture can no longer qualify.
 */
package udk.view.touch.gesture;

import android.content.Context;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

public final class GestureTouchDetector {

    /**
     * Timeouts in milliseconds are read once from the system defaults and shared by every
     * instance.
     */
    private static final int longPressTimeout = ViewConfiguration.getLongPressTimeout();
    private static final int tapTimeout = ViewConfiguration.getTapTimeout();
    private static final int doubleTapTimeout = ViewConfiguration.getDoubleTapTimeout();
    final GestureListener listener;
    final Handler handler;
    /**
     * Set only when the listener also implements OnDoubleTapListener; while it is null, no double
     * tap is detected and message 3 is never posted.
     */
    OnDoubleTapListener doubleTapListener;
    /**
     * A private copy of the latest down event, recycled when replaced; GestureHandler passes it to
     * the listener.
     */
    MotionEvent currentDownEvent;
    boolean inLongPress;
    boolean stillDown;
    private boolean isLongpressEnabled;
    private VelocityTracker velocityTracker;
    /**
     * Squared pixel distance, 20 px, beyond which movement rules out a following double tap;
     * unlike the slops it is not scaled for density.
     */
    private int moveIgnoreSquare = 400;
    private boolean inMultiTouch;
    /**
     * Slops are kept squared so they can be compared with dx*dx+dy*dy without a square root.
     */
    private int touchSlopSquare;
    private int doubleTapSlopSquare;
    private int minimumFlingVelocity;
    private int maximumFlingVelocity;
    /**
     * Point that scroll steps are measured from; reset on down, after each reported scroll and on
     * pointer up.
     */
    private float downFocusX;
    private float downFocusY;
    /**
     * Stays true until movement passes the touch slop, and decides on up between a single tap and
     * a fling.
     */
    private boolean alwaysInTapRegion;
    /**
     * Stays true until movement passes moveIgnoreSquare, and the next down can count as a double
     * tap only if it is still true.
     */
    private boolean alwaysInBiggerTapRegion;
    private MotionEvent previousUpEvent;
    /**
     * Set by the second down of a double tap so the moves and the up that follow go to
     * onDoubleTapEvent; cleared on up and on cancel.
     */
    private boolean doubleTapped;

    public GestureTouchDetector(Context context, GestureListener listener) {
        this.handler = new GestureHandler(this);
        this.listener = listener;
        if (listener instanceof OnDoubleTapListener) {
            this.doubleTapListener = (OnDoubleTapListener) listener;
        }

        if (this.listener == null) {
            throw new NullPointerException("GestureListener must not be null");
        } else {
            this.isLongpressEnabled = true;
            this.inMultiTouch = false;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            int touchSlop = configuration.getScaledTouchSlop();
            int doubleTapSlop = configuration.getScaledDoubleTapSlop();
            this.minimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            this.maximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            this.touchSlopSquare = touchSlop * touchSlop;
            this.doubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        }
    }

    public final boolean onTouch(MotionEvent ev) {
        boolean handled = false;
        int action = ev.getAction();
        float y = ev.getY();
        float x = ev.getX();
        // Created lazily because up and cancel recycle the tracker and set it to null.
        if (this.velocityTracker == null) {
            this.velocityTracker = VelocityTracker.obtain();
        }

        this.velocityTracker.addMovement(ev);
        // The low byte is the action without its pointer index: 0 down, 1 up, 2 move, 3 cancel, 5
        // pointer down, 6 pointer up.
        switch (action & 255) {
            case 0:
                boolean sendTapEvent = false;
                if (this.doubleTapListener != null) {
                    // A pending message 3 means the previous tap's window has not expired, which
                    // is the only case in which this down can be a double tap.
                    boolean hadTapMessage = this.handler.hasMessages(3);
                    if (hadTapMessage) {
                        this.handler.removeMessages(3);
                    }

                    if (this.currentDownEvent != null && this.previousUpEvent != null && hadTapMessage) {
                        MotionEvent currentDown = this.currentDownEvent;
                        MotionEvent currentUp = this.previousUpEvent;
                        // Needs the previous gesture to have stayed in the bigger region, this
                        // down to come within the double-tap timeout of the last up, and this down
                        // to land within slop of the last down; for example, downs at (100,100)
                        // and (110,105) give 100+25=125, which counts only if doubleTapSlopSquare
                        // exceeds 125.
                        boolean isDoubleTap = this.alwaysInBiggerTapRegion && ev.getEventTime() - currentUp.getEventTime() <= (long) doubleTapTimeout && ((int) currentDown.getX() - (int) ev.getX()) * ((int) currentDown.getX() - (int) ev.getX()) + ((int) currentDown.getY() - (int) ev.getY()) * ((int) currentDown.getY() - (int) ev.getY()) < this.doubleTapSlopSquare;
                        if (isDoubleTap) {
                            this.doubleTapped = true;
                            sendTapEvent |= this.doubleTapListener.onDoubleTap();
                            sendTapEvent |= this.doubleTapListener.onDoubleTapEvent();
                        } else {
                            // Not a double tap, so a fresh window opens for this down.
                            this.handler.sendEmptyMessageDelayed(3, (long) doubleTapTimeout);
                        }
                    } else {
                        this.handler.sendEmptyMessageDelayed(3, (long) doubleTapTimeout);
                    }
                }
                this.downFocusX = x;
                this.downFocusY = y;
                if (this.currentDownEvent != null) {
                    this.currentDownEvent.recycle();
                }
                this.currentDownEvent = MotionEvent.obtain(ev);
                this.alwaysInTapRegion = true;
                this.alwaysInBiggerTapRegion = true;
                this.stillDown = true;
                this.inLongPress = false;
                if (this.isLongpressEnabled) {
                    this.handler.removeMessages(2);
                    // With, say, a 100 ms tap timeout and a 500 ms long-press timeout, message 2
                    // fires 600 ms after the down time unless it is removed first.
                    this.handler.sendEmptyMessageAtTime(2, this.currentDownEvent.getDownTime() + (long) tapTimeout + (long) longPressTimeout);
                }
                this.handler.sendEmptyMessageAtTime(1, this.currentDownEvent.getDownTime() + (long) tapTimeout);
                // The non-short-circuit | makes onDown run even when a double-tap callback already
                // handled the event.
                return sendTapEvent | this.listener.onDown();
            case 1:
                this.stillDown = false;
                // Copied before the branches and kept as previousUpEvent, so the next down can
                // time the double-tap gap from it.
                MotionEvent currentUpEvent = MotionEvent.obtain(ev);
                // Only the first matching case runs, in the order double tap, long press, tap,
                // fling, so a long press suppresses both the tap and the fling on release.
                if (this.doubleTapped) {
                    handled |= this.doubleTapListener.onDoubleTapEvent();
                } else if (this.inLongPress) {
                    this.handler.removeMessages(3);
                    this.inLongPress = false;
                } else if (this.alwaysInTapRegion) {
                    handled = this.listener.onSingleTap(ev);
                } else {
                    VelocityTracker velocityTrackers = this.velocityTracker;
                    // Units of 1000 give pixels per second, capped at the maximum fling velocity,
                    // and either axis above the minimum is enough for a fling.
                    velocityTrackers.computeCurrentVelocity(1000, (float) this.maximumFlingVelocity);
                    float velocityY = velocityTrackers.getYVelocity();
                    float velocityX = velocityTrackers.getXVelocity();
                    if (Math.abs(velocityY) > (float) this.minimumFlingVelocity || Math.abs(velocityX) > (float) this.minimumFlingVelocity) {
                        handled = this.listener.onFling(velocityX, velocityY);
                    }
                }
                if (this.previousUpEvent != null) {
                    this.previousUpEvent.recycle();
                }
                this.previousUpEvent = currentUpEvent;
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.doubleTapped = false;
                // Show-press and long-press messages are dropped, but message 3 stays so the
                // double-tap window remains open after the up.
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                break;
            case 2:
                // Moves are ignored during a long press, and in multi-touch mode while more than
                // one pointer is down.
                if (this.inLongPress || this.inMultiTouch && ev.getPointerCount() > 1) {
                    break;
                }

                float scrollX = this.downFocusX - x;
                float scrollY = this.downFocusY - y;
                if (this.doubleTapped) {
                    handled = this.doubleTapListener.onDoubleTapEvent();
                } else if (this.alwaysInTapRegion) {
                    // Distance is measured from the original down, not from the last focus, in
                    // truncated integer pixels.
                    int deltaX = (int) (x - this.currentDownEvent.getX());
                    int deltaY = (int) (y - this.currentDownEvent.getY());
                    int distance = deltaX * deltaX + deltaY * deltaY;
                    // Leaving the touch slop makes the gesture a scroll and cancels all three
                    // timers, so no tap, long press or double tap can follow.
                    if (distance > this.touchSlopSquare) {
                        handled = this.listener.onScroll(this.currentDownEvent, ev);
                        this.downFocusX = x;
                        this.downFocusY = y;
                        this.alwaysInTapRegion = false;
                        this.handler.removeMessages(3);
                        this.handler.removeMessages(1);
                        this.handler.removeMessages(2);
                    }

                    // Checked on its own: a move of (15,15) gives 450, which is over 400, so a
                    // later double tap is ruled out even while the move is still inside the touch
                    // slop.
                    if (distance > this.moveIgnoreSquare) {
                        this.alwaysInBiggerTapRegion = false;
                    }
                } else if (Math.abs(scrollX) >= 1.0F || Math.abs(scrollY) >= 1.0F) {
                    handled = this.listener.onScroll(this.currentDownEvent, ev);
                    this.downFocusX = x;
                    this.downFocusY = y;
                }
                break;
            case 3:
                this.handler.removeMessages(1);
                this.handler.removeMessages(2);
                this.handler.removeMessages(3);
                // The tracker is never null here, because the top of onTouch creates it before the
                // switch.
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.doubleTapped = false;
                this.stillDown = false;
                if (this.inLongPress) {
                    this.inLongPress = false;
                }
                break;
            case 5:
                // in multi-touch mode a further pointer cancels the gesture
                if (this.inMultiTouch) {
                    this.handler.removeMessages(1);
                    this.handler.removeMessages(2);
                    this.handler.removeMessages(3);
                    this.velocityTracker.recycle();
                    this.velocityTracker = null;
                    this.doubleTapped = false;
                    this.stillDown = false;
                    if (this.inLongPress) {
                        this.inLongPress = false;
                    }
                }
                break;
            case 6:
                if (this.inMultiTouch && ev.getPointerCount() == 2) {
                    // Bits 8 to 15 hold the index of the pointer going up; the other pointer
                    // becomes the scroll focus, and the tracker restarts so velocity reflects only
                    // the pointer that remains.
                    int newPointerIndex = (action & '\uff00') >> 8;
                    byte skipIndex = newPointerIndex == 0 ? (byte) 1 : 0;
                    this.downFocusX = ev.getX(skipIndex);
                    this.downFocusY = ev.getY(skipIndex);
                    this.velocityTracker.recycle();
                    this.velocityTracker = VelocityTracker.obtain();
                }
        }
        return handled;
    }
}
