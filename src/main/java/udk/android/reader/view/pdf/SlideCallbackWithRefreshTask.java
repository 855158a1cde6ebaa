/*
 * On every onSlide, posts a SlideRefreshRunnable wrapping this object via checkAndRunOnUiThread.
 * That runnable closes the slide view and closes the action source as a MediaAnnotation when
 * autoDismiss is true. It then removes the slide view from the owner's viewHolder. The task reads
 * the package-visible final fields here directly.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ThreadUtil;
import udk.android.widget.media.imageslide.ImageSlideViewEx;
import udk.android.widget.media.imageslide.SlideCallback;

final class SlideCallbackWithRefreshTask implements SlideCallback {

    final ImageSlideViewEx imageSlideView;
    final boolean autoDismiss;
    final AnnotationService annotation;
    final ActionSource action;
    final ImageSlideHost owner;

    SlideCallbackWithRefreshTask(final ImageSlideHost owner, final ImageSlideViewEx imageSlideView,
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
        ThreadUtil.checkAndRunOnUiThread(new SlideRefreshRunnable(this));
    }

}
