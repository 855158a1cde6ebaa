/*
 * Posted for message 105; calls the activity's playRevealSound when run on the UI thread.
 */
package udk.android.setapp.activity;

final class FillBlankUpdateViewRunnable implements Runnable {

    private final FillBlankHandler handler;

    FillBlankUpdateViewRunnable(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.playRevealSound();
    }
}
