/*
 * Posted for message 102; reloads the activity's words with the flag false, the opposite of
 * message 101.
 */
package udk.android.setapp.activity;

final class FillBlankHideAnswersRunnable implements Runnable {

    private final FillBlankHandler handler;

    FillBlankHideAnswersRunnable(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.loadWords(false);
    }
}
