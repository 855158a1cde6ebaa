/*
 * Dispatches a single AnimationEvent of type Am1 to the ScrollAnimator from a separate thread, not
 * from the caller's thread.
 */
package udk.android.reader.view.pdf;

final class ScrollReachedEventThread extends Thread {
    private ScrollAnimator listener;

    ScrollReachedEventThread(ScrollAnimator listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        final AnimationEvent ae = new AnimationEvent();
        ae.type = AnimationEvent.Type.Am1;
        this.listener.dispatchEvent(ae);
    }
}
