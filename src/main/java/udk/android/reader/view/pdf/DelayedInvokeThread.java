package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

/**
 * Calls the view's refresh after a 100 ms pause, on its own thread rather than the caller's.
 */
final class DelayedInvokeThread extends Thread {
    private PDFView view;

    DelayedInvokeThread(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        ThreadUtil.sleepQuietly(100);
        this.view.refresh();
    }
}
