/*
 * Lays out the fill-blank words through the handler's activity, then queues message 105 on that
 * handler 200 ms later.
 */
package udk.android.setapp.activity;

final class FillBlankLayoutWordsRunnable implements Runnable {

    private final FillBlankHandler handler;

    FillBlankLayoutWordsRunnable(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.layoutWords();
        handler.sendEmptyMessageDelayed(105, 200);
    }
}
