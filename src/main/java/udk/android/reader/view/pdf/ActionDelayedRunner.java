/*
 * Waits about 200 ms on its own thread, then, while holding the lock on the owner's mediaHolder,
 * runs the task only if the owner view is still attached and the action's calling page equals the
 * current media item's position.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.Action;
import app.android.util.ThreadUtil;

final class ActionDelayedRunner extends Thread {
    private Action action;
    private Runnable task;
    private ImageSlideHost owner;

    ActionDelayedRunner(ImageSlideHost owner, final Action action, final Runnable task) {
        this.owner = owner;
        this.action = action;
        this.task = task;
    }

    @Override
	public final void run() {
        ThreadUtil.sleepQuietly(200);

        synchronized (this.owner.mediaHolder) {
            // 호출한 페이지가 현재 미디어의 페이지이면 작업 실행.
            if (owner.isViewAttached()) {
                if (this.action.getCaller().getPageIndex() == ((MediaItemView) this.owner.mediaHolder.value).getPosition()) {
                    this.task.run();
                }
            }
        }
    }
}
