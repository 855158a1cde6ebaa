/*
 * Each onSlide posts a SlideDismissWithPopupTask built on this object through
 * checkAndRunOnUiThread. That task closes the slide view, closes the media annotation when
 * autoDismiss is set, and then dismisses the popup dialog that hosts the slideshow. The fields are
 * package-visible and final so that the task can read them back.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.AnnotationService;
import app.android.util.ThreadUtil;
import udk.android.widget.media.imageslide.ImageSlideViewEx;
import udk.android.widget.media.imageslide.SlideCallback;

final class SlideDismissCallback implements SlideCallback {

    final ImageSlideViewEx imageSlideView;
    final boolean autoDismiss;
    final AnnotationService annotation;
    final ActionSource action;
    final ViewDialog popup;
    private ImageSlideHost owner;

    SlideDismissCallback(ImageSlideHost owner, final ImageSlideViewEx imageSlideView, final boolean autoDismiss,
                         final AnnotationService annotation, final ActionSource action,
                         final ViewDialog popup) {
        this.owner = owner;
        this.imageSlideView = imageSlideView;
        this.autoDismiss = autoDismiss;
        this.annotation = annotation;
        this.action = action;
        this.popup = popup;
    }

    @Override
    public final void onSlide() {
        ThreadUtil.checkAndRunOnUiThread(new SlideDismissWithPopupTask(this));
    }
}
