/*
 * When run, hands the stored callback to the view's executeWithCallback, so that call can be
 * posted to a thread.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class ViewCallbackRunnable implements Runnable {
    private PDFView view;
    private ResultCallback callback;

    ViewCallbackRunnable(PDFView view, ResultCallback callback) {
        this.view = view;
        this.callback = callback;
    }

    @Override
    public final void run() {
        this.view.executeWithCallback(this.callback);
    }
}
