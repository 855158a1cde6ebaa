/*
 * Waits 1.5 seconds on a background thread, then tells the viewer activity through
 * onPlayTaskFinished, unless the viewer is paused at that moment. The ready flag records that the
 * wait is over, so a notice held back while paused is delivered by a later setPaused(false).
 */
package udk.android.setapp.activity;

import android.os.AsyncTask;

final class ContentsLoadingTask extends AsyncTask {

    private final ContentsViewerActivity activity;

    private boolean ready = false;
    private boolean paused;

    /**
     * @param paused
     *            true while the viewer is paused
     */
    public final void setPaused(boolean paused) {

        this.paused = paused;

        // After the wait has ended, each setPaused(false) call delivers again, so two such calls
        // notify the activity twice.
        if (this.ready) {
            deliverResult();
        }
    }

    @Override
    protected final void onPreExecute() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return sleepThenNull();
    }

    @Override
    protected final void onPostExecute(Object nullObject) {
        this.ready = true;
        deliverResult();
    }

    private void deliverResult() {
        if (!this.paused) {
            activity.onPlayTaskFinished();
        }
    }

    private static Void sleepThenNull() {
        try {
            // An interrupt only cuts the wait short; the task still completes and delivers.
            Thread.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return null;
    }

    ContentsLoadingTask(ContentsViewerActivity activity) {
        this.activity = activity;
    }
}
