/*
 * Posted for message 101; reloads the activity's words with the flag true, the opposite of message
 * 102.
 */
package udk.android.setapp.activity;

final class FillBlankShowAnswersRunnable implements Runnable {

    private final FillBlankHandler handler;

    FillBlankShowAnswersRunnable(FillBlankHandler handler) {
        this.handler = handler;
    }

    @Override
    public void run() {
        handler.activity.loadWords(true);
    }
}
