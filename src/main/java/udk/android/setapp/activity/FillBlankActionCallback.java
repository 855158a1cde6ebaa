package udk.android.setapp.activity;

/**
 * Runs when the answer's document action has played: the answer is then shown as found.
 */
final class FillBlankActionCallback implements Runnable {

    private final FillBlankActivity activity;

    FillBlankActionCallback(FillBlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.postUiUpdate();
    }
}
