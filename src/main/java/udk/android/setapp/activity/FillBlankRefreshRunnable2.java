package udk.android.setapp.activity;

final class FillBlankRefreshRunnable2 implements Runnable {

    private final FillBlankHandler handler;

    FillBlankRefreshRunnable2(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.layoutWords();
        handler.sendEmptyMessageDelayed(105, 200);
    }
}
