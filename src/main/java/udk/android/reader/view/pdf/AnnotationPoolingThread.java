/*
 * Runs once per start: it sleeps for the configured pooling term, then sends the view's shared
 * pendingAppearanceUpdates list to updateAnnotationAppearances and empties it.
 */
package udk.android.reader.view.pdf;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import app.android.util.LogUtil;

final class AnnotationPoolingThread extends Thread {
    private PDFView view;

    AnnotationPoolingThread(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Collects appearance update requests for a while, then applies them in one batch
        try {
            Thread.sleep(LibConfiguration.ANNOTATION_APPEARENCE_UPDATE_REQ_POOLING_TERM);
        } catch (Exception e) {
            LogUtil.e(e);
        }
        // A disposed view gets no update, and its queued requests are dropped under the list lock.
        if (this.view.isDisposed()) {
            synchronized (this.view.pendingAppearanceUpdates) {
                this.view.pendingAppearanceUpdates.clear();
            }
            return;
        }
        List list = this.view.pendingAppearanceUpdates;
        // Applying and clearing under one lock means code that also locks this list cannot add a
        // request between the two steps and lose it to the clear.
        synchronized (list) {
            if (this.view.pendingAppearanceUpdates.size() > 0) {
                this.view.updateAnnotationAppearances(this.view.pendingAppearanceUpdates);
                this.view.pendingAppearanceUpdates.clear();
            }
        }
    }
}
