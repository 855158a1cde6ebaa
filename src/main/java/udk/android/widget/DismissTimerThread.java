/*
 * Thread that sleeps for the given delay and then, unless the shared flag shows the menu already
 * closed, posts a DismissMenuRunnable to the anchor view to close the menu.
 */
package udk.android.widget;

import android.view.View;
import android.widget.PopupMenu;

import app.android.util.ThreadUtil;
import app.android.util.ValueHolder;

final class DismissTimerThread extends Thread {
    private ValueHolder dismissState;
    private View        anchorView;
    private long        delayMillis;
    final PopupMenu     menu;

    DismissTimerThread(final ValueHolder dismissState, final View anchorView, final PopupMenu menu, final long delayMillis) {
        super();
        this.dismissState = dismissState;
        this.anchorView = anchorView;
        this.menu = menu;
        this.delayMillis = delayMillis;
    }

    @Override
    public final void run() {
        // 一定時間待機
        ThreadUtil.sleepQuietly(this.delayMillis);

        // The holder must contain a Boolean by now; a null value would make this unboxing throw.
        if (!((Boolean) this.dismissState.value)) {
            // The menu is changed only through post, which keeps that call off this worker thread.
            this.anchorView.post(new DismissMenuRunnable(this));
        }
    }
}
