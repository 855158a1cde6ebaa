/*
 * Dismisses the timer's popup menu; DismissTimerThread posts it to the anchor view, so it runs on
 * that view's thread.
 */
package udk.android.widget;

final class DismissMenuRunnable implements Runnable {
    private DismissTimerThread dismissTask;

    DismissMenuRunnable(final DismissTimerThread dismissTask) {
        this.dismissTask = dismissTask;
    }

    @Override
    public final void run() {
        this.dismissTask.menu.dismiss();
    }
}
