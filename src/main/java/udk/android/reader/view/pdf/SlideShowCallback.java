/*
 * Each onSlide posts a SlideDismissTask built on this object through checkAndRunOnUiThread. That
 * task closes the slide view and, when autoDismiss is set, closes the media annotation; it does
 * not touch the viewHolder. With autoDismiss true, the action must be a MediaAnnotation for the
 * task's cast to succeed.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ThreadUtil;
import udk.android.widget.media.imageslide.ImageSlideViewEx;
import udk.android.widget.media.imageslide.SlideCallback;

final class SlideShowCallback implements SlideCallback {

    final ImageSlideViewEx imageSlideView;
    final boolean autoDismiss;
    final AnnotationService annotation;
    final ActionSource action;
    final Zoomable task;
    private ImageSlideHost owner;

    SlideShowCallback(ImageSlideHost owner, final ImageSlideViewEx imageSlideView, final boolean autoDismiss,
                      final AnnotationService annotation, final ActionSource action,
                      final Zoomable task) {
        this.owner = owner;
        this.imageSlideView = imageSlideView;
        this.autoDismiss = autoDismiss;
        this.annotation = annotation;
        this.action = action;
        this.task = task;
    }

    @Override
    public final void onSlide() {
        ThreadUtil.checkAndRunOnUiThread(new SlideDismissTask(this));
    }
}
