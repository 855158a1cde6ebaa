/*
 * A background thread started after a long press creates a typewriter annotation. It polls every
 * 300 ms until the view's input controller is no longer active. It then passes
 * AnnotationAttachTask to the UI-thread helper, which selects the annotation and opens it for
 * editing.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.FreeTextTypeWriterAnnotation;
import app.android.util.ThreadUtil;

final class AnnotationDrawThread extends Thread {

	final AnnotationTouchListener listener;
    final FreeTextTypeWriterAnnotation annotation;

    AnnotationDrawThread(AnnotationTouchListener listener, FreeTextTypeWriterAnnotation annotation) {
        this.listener = listener;
        this.annotation = annotation;
    }

    @Override
    public final void run() {
        // wait until the current direct input has finished
        while (this.listener.view.inputController.isActive()) {
            ThreadUtil.sleepQuietly(300L);
        }

        ThreadUtil.checkAndRunOnUiThread(new AnnotationAttachTask(this));
    }
}
