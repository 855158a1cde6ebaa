/*
 * Posted by the handler for message 103; calls positionTarget on the handler's activity when run.
 */
package udk.android.setapp.activity;

final class FillBlankResetRunnable implements Runnable {

    private final FillBlankHandler handler;

    FillBlankResetRunnable(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.positionTarget();
    }
}
