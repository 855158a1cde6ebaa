/*
 * Each onSlide posts a SlideRefreshTask built on this object through checkAndRunOnUiThread. That
 * task closes the slide view, closes the media annotation when autoDismiss is set, and then
 * removes the view from the owner's viewHolder. The fields are package-visible and final because
 * the task reads them back through this object.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ThreadUtil;
import udk.android.widget.media.imageslide.ImageSlideViewEx;
import udk.android.widget.media.imageslide.SlideCallback;

final class SlideCallbackWithRefresh implements SlideCallback {

    final ImageSlideViewEx imageSlideView;
    final boolean autoDismiss;
    final AnnotationService annotation;
    final ActionSource action;
    final ImageSlideHost owner;

    SlideCallbackWithRefresh(final ImageSlideHost owner, final ImageSlideViewEx imageSlideView,
                             final boolean autoDismiss,
                             final AnnotationService annotation, final ActionSource action) {
        this.owner = owner;
        this.imageSlideView = imageSlideView;
        this.autoDismiss = autoDismiss;
        this.annotation = annotation;
        this.action = action;
    }

    @Override
    public final void onSlide() {
        ThreadUtil.checkAndRunOnUiThread(new SlideRefreshTask(this));
    }
}
