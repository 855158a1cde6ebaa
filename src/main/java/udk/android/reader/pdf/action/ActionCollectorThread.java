/*
 * Runs collectDocumentActions on its own thread and passes the resulting region array, which is
 * null when there is no media, to the callback.
 */
package udk.android.reader.pdf.action;

import app.android.util.ResultCallback;

final class ActionCollectorThread extends Thread {
    private ActionExecutor executor;
    private ResultCallback callback;

    ActionCollectorThread(ActionExecutor executor, ResultCallback callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public final void run() {
        this.callback.onResult(this.executor.collectDocumentActions());
    }
}
