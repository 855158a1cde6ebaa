/*
 * Adapts a Runnable to ResultCallback: the result value is ignored, and the runnable, if not null,
 * runs on each call.
 */
package udk.android.reader.view.pdf;

import app.android.util.ResultCallback;

final class RunnableCallback implements ResultCallback {

    private PDFView view;
    private Runnable runnable;

    RunnableCallback(PDFView view, Runnable runnable) {
        this.view = view;
        this.runnable = runnable;
    }

    @Override
    public final void onResult(Object value) {
        if (this.runnable != null) this.runnable.run();
    }
}
