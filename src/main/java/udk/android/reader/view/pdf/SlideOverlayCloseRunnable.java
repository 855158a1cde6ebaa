/*
 * Closes the stored slide view and then, only when autoDismiss is true, closes the action source
 * through the annotation service as a MediaAnnotation, passing false. The close always comes
 * first. With autoDismiss true, a source that is not a MediaAnnotation makes the cast throw after
 * the view is already closed. The runnable keeps its own copies of the state instead of reaching
 * into a callback.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.action.ActionSource;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.MediaAnnotation;
import udk.android.widget.media.imageslide.ImageSlideViewEx;

final class SlideOverlayCloseRunnable implements Runnable {
    private ImageSlideViewEx imageSlideView;
    private boolean autoDismiss;
    private AnnotationService annotation;
    private ActionSource action;
    private ImageSlideHost owner;

    SlideOverlayCloseRunnable(ImageSlideHost owner, final ImageSlideViewEx imageSlideView, final boolean autoDismiss,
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
