/*
 * When run, hands a RefreshIfNeededRunnable built on this object to checkAndRunOnUiThread; the
 * owner field is left package-visible so that task can reach it.
 */
package udk.android.reader.view.pdf;

import app.android.util.ThreadUtil;

final class OwnerRefreshRunnable implements Runnable {

    final ImageSlideHost owner;

    OwnerRefreshRunnable(final ImageSlideHost owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        ThreadUtil.checkAndRunOnUiThread(new RefreshIfNeededRunnable(this));
    }
}
