/*
 * The second half of image-annotation creation. After AnnotationCreateStep has stored the created
 * ScreenAnnotation in the shared ValueHolder, this passes the annotation's result value to the
 * task's callback, if there is one.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.ScreenAnnotation;
import app.android.util.ValueHolder;

final class AnnotationCallbackTask implements Runnable {

	private AnnotationCreateTask task;
    private ValueHolder holder;

    AnnotationCallbackTask(AnnotationCreateTask task, ValueHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void run() {
        if (this.task.callback != null) this.task.callback.onResult(((ScreenAnnotation) this.holder.value).getResultValue());
    }
}
