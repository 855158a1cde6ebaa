/*
 * Callback that UnderlineSubmenu gives to the underline tool. On any result, whose value is never
 * read, it schedules an UnderlineRefreshTask through ThreadUtil.checkAndRunOnUiThread.
 */
package udk.android.reader.view.pdf.annotation;

import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;

final class UnderlineSelectedListener implements ResultCallback {
    final UnderlineSubmenu submenu;

    UnderlineSelectedListener(UnderlineSubmenu submenu) {
        this.submenu = submenu;
    }

    @Override
    public void onResult(Object result) {
        ThreadUtil.checkAndRunOnUiThread(new UnderlineRefreshTask(this));
    }
}
