/*
 * Parked continuation for a chain; running it posts ActionStarter through checkAndRunOnUiThread so
 * the chain resumes there.
 */
package udk.android.reader.pdf.action;

import app.android.util.ThreadUtil;

final class UiActionPoster implements Runnable {
    final AnnotationActionTask parent;

    UiActionPoster(AnnotationActionTask parent) {
        this.parent = parent;
    }

    public final void run() {
        ThreadUtil.checkAndRunOnUiThread(new ActionStarter(this));
    }
}
