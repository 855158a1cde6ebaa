package udk.android.setapp.activity;

final class FillBlankHideAnswersRunnable implements Runnable {

    private final FillBlankHandler handler;

    FillBlankHideAnswersRunnable(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        FillBlankActivity.access$2500(handler.activity, false);
    }
}
