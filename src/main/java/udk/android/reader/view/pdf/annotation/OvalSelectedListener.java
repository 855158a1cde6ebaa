/*
 * Callback that OvalSubmenu gives to the oval tool. On any result, whose value is never read, it
 * schedules an OvalRefreshTask through ThreadUtil.checkAndRunOnUiThread.
 */
package udk.android.reader.view.pdf.annotation;

import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;

final class OvalSelectedListener implements ResultCallback {
    final OvalSubmenu submenu;

    OvalSelectedListener(OvalSubmenu submenu) {
        this.submenu = submenu;
    }

    public void onResult(Object result) {
        ThreadUtil.checkAndRunOnUiThread(new OvalRefreshTask(this));
    }
}
