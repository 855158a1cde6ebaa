package udk.view.touch.gesture;

/**
 * Implemented beside GestureListener by a listener that wants double taps: the second down of a
 * double tap, then its moves and its up, go here instead of the tap, scroll and fling paths.
 */
public interface OnDoubleTapListener {
    boolean onDoubleTap();

    boolean onDoubleTapEvent();
}
