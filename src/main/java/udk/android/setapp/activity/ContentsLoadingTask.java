package udk.android.setapp.activity;

import android.os.AsyncTask;

final class ContentsLoadingTask extends AsyncTask {

    private final ContentsViewerActivity activity;

    private boolean ready = false;
    private boolean loadFinished;

    /**
     * @param loadFinished
     *            문서 컨텐츠가 로딩이 완료되었으면 true
     */
    public final void setLoadFinished(boolean loadFinished) {

        this.loadFinished = loadFinished;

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
        if (!this.loadFinished) {
            activity.onPlayTaskFinished();
        }
    }

    private static Void sleepThenNull() {
        try {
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
