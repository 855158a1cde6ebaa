/*
 * The background step of image-annotation creation. It asks the open document's AnnotationService
 * to build a screen annotation from the task's page, zoom, rectangle, file path, name and bitmap.
 */
package udk.android.reader.view.pdf;

import java.io.File;

import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ValueHolder;

final class AnnotationCreateStep implements Runnable {

	private AnnotationCreateTask task;
    private ValueHolder holder;

    AnnotationCreateStep(AnnotationCreateTask task, ValueHolder holder) {
        this.task = task;
        this.holder = holder;
    }

    @Override
    public final void run() {
        AnnotationService annotationService = this.task.view.pdf.getAnnotationService();
        // The annotation goes into the holder instead of being returned, because that is how it
        // reaches AnnotationCallbackTask, which runs as the follow-up.
        this.holder.value = annotationService.createScreenAnnotation(
                this.task.page,
                this.task.pageZoom,
                this.task.rect,
                new File(this.task.path),
                this.task.name,
                this.task.bitmap
        );
    }
}
