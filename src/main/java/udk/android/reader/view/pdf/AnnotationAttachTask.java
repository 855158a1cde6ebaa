/*
 * Posted by AnnotationDrawThread once direct input is no longer active. It selects the new
 * typewriter annotation in the annotation service, then starts editing it at once through
 * EditTextAnnotationRunnable.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;

final class AnnotationAttachTask implements Runnable {

	private AnnotationDrawThread thread;

    AnnotationAttachTask(AnnotationDrawThread thread) {
        this.thread = thread;
    }

    @Override
    public final void run() {
        this.thread.listener.annotationService.select((Annotation) this.thread.annotation);
        new EditTextAnnotationRunnable(this.thread.listener.view, this.thread.annotation).run();
    }
}
