/*
 * Checks every 100 ms on its own thread until the view closes or leaves the starting page. It then
 * runs the task, but only if the view is still open and now shows the target page.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

final class WaitForPageThread extends Thread {
    private PDFView view;
    private int page;
    private Runnable task;
    private int targetPage;

    WaitForPageThread(PDFView view, int page, int targetPage, Runnable task) {
        this.view = view;
        this.page = page;
        this.targetPage = targetPage;
        this.task = task;
    }

    @Override
    public final void run() {
        while (this.view.isOpened() && this.view.getCurrentPage() == this.page) {
            ThreadUtil.sleepQuietly(100);
        }
        // Any other page skips the task. For example, if the view starts on page 3 with target 5
        // and the user moves to page 4, nothing runs.
        if (this.view.isOpened() && this.view.getCurrentPage() == this.targetPage && this.task != null) {
            this.task.run();
        }
    }
}
