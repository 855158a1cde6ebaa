/*
 * Runnable that NoteSubmenu gives to the note tool. Each run schedules a NoteRefreshTask through
 * ThreadUtil.checkAndRunOnUiThread.
 */
package udk.android.reader.view.pdf.annotation;

import app.android.util.ThreadUtil;

final class NoteSelectedTask implements Runnable {
    final NoteSubmenu submenu;

    NoteSelectedTask(NoteSubmenu submenu) {
        this.submenu = submenu;
    }

    public void run() {
        ThreadUtil.checkAndRunOnUiThread(new NoteRefreshTask(this));
    }
}
