/*
 * Callback that HighlightSubmenu gives to the highlight tool. On any result, whose value is never
 * read, it schedules a menu refresh through ThreadUtil.checkAndRunOnUiThread.
 */
package udk.android.reader.view.pdf.annotation;

import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;

final class HighlightSelectedListener implements ResultCallback {
    final HighlightSubmenu submenu;

    HighlightSelectedListener(HighlightSubmenu submenu) {
        this.submenu = submenu;
    }

    public void onResult(Object result) {
        ThreadUtil.checkAndRunOnUiThread(new HighlightSelectedTask(this));
    }
}
