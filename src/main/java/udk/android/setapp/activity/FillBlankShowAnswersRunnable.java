package udk.android.setapp.activity;

final class FillBlankShowAnswersRunnable implements Runnable {

    private final FillBlankHandler handler;

    FillBlankShowAnswersRunnable(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        FillBlankActivity.access$2500(handler.activity, true);
    }
}
