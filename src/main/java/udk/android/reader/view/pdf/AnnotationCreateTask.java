/*
 * Gathers everything needed to create an image (screen) annotation and, when run, starts the
 * creation under a progress dialog. One ValueHolder is shared by two tasks: AnnotationCreateStep
 * fills it as the background work, and AnnotationCallbackTask reads it afterwards and reports to
 * the callback.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;
import android.graphics.RectF;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.ResultCallback;
import app.android.util.ThreadUtil;
import app.android.util.ValueHolder;

/**
 * 이미지 주석 생성 task
 */
final class AnnotationCreateTask implements Runnable {

    final PDFView view;
    final int page;
    final float pageZoom;
    final RectF rect;
    final String path;
    final String name;
    final Bitmap bitmap;
    /**
     * May be null; AnnotationCallbackTask checks for null before calling it.
     */
    final ResultCallback callback;

    AnnotationCreateTask(PDFView view, int page, float pageZoom, RectF rect, String path, String name, Bitmap bitmap,
            ResultCallback callback) {
        this.view = view;
        this.page = page;
        this.pageZoom = pageZoom;
        this.rect = rect;
        this.path = path;
        this.name = name;
        this.bitmap = bitmap;
        this.callback = callback;
    }

    @Override
    public final void run() {
        // Starts empty. The creation step is passed as the background work and the callback task
        // as the follow-up, so the value is read after the step has written it.
        ValueHolder valueHolder = new ValueHolder(null);

        ThreadUtil.uiBackgroundExecuteWithProgressDialog(
                view.getContext(),
                ResourceStrings.processingLabel,
                new AnnotationCreateStep(this, valueHolder),
                new AnnotationCallbackTask(this, valueHolder)
        );
    }
}
