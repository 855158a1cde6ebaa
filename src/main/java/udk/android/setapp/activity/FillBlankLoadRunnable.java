/*
 * When run, calls the activity's goToAnswerPage; it keeps no state of its own.
 */
package udk.android.setapp.activity;

final class FillBlankLoadRunnable implements Runnable {

    private final FillBlankActivity activity;

    FillBlankLoadRunnable(FillBlankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.goToAnswerPage();
    }
}
