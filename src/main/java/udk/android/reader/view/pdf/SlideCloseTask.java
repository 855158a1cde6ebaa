/*
 * Closes the given slide view and then, when autoDismiss is true, asks the annotation service to
 * close the action source as a MediaAnnotation, passing false. The view is always closed first.
 * With autoDismiss true, the action must be a MediaAnnotation, or the cast throws after the view
 * has already closed. The task holds its own state rather than reading it through an outer
 * callback.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.MediaAnnotation;
import udk.android.widget.media.imageslide.ImageSlideViewEx;

final class SlideCloseTask implements Runnable {

    private ImageSlideViewEx imageSlideView;

    private boolean autoDismiss;

    private AnnotationService annotation;

    private ActionSource action;
    private ImageSlideHost owner;

    SlideCloseTask(ImageSlideHost owner, final ImageSlideViewEx imageSlideView, final boolean autoDismiss,
                   final AnnotationService annotation, final ActionSource action) {
        this.owner = owner;
        this.imageSlideView = imageSlideView;
        this.autoDismiss = autoDismiss;
        this.annotation = annotation;
        this.action = action;
    }

    @Override
    public final void run() {
        this.imageSlideView.close();

        if (this.autoDismiss) {
            this.annotation.closeMediaAnnotation((MediaAnnotation) this.action, false);
        }
    }
}
