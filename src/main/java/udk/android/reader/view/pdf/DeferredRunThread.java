/*
 * A background thread that checks every 100 ms until the view closes or leaves the given page. It
 * then runs the task, but only if the view is still open.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

final class DeferredRunThread extends Thread {
    private PDFView view;
    private int page;
    private Runnable task;

    DeferredRunThread(PDFView view, int page, Runnable task) {
        this.view = view;
        this.page = page;
        this.task = task;
    }

    @Override
    public final void run() {
        // If the view is already on another page at start, the loop is skipped and the task runs
        // at once.
        while (this.view.isOpened() && this.view.getCurrentPage() == this.page) {
            ThreadUtil.sleepQuietly(100);
        }
        if (this.view.isOpened() && this.task != null) {
            this.task.run();
        }
    }
}
