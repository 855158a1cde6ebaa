/*
 * Posted by SlideCallbackWithRefresh. It closes the slide view and, when autoDismiss is set, the
 * media annotation, and only then removes the view from the owner's viewHolder.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.MediaAnnotation;

final class SlideRefreshTask implements Runnable {
    private SlideCallbackWithRefresh outer;

    SlideRefreshTask(final SlideCallbackWithRefresh outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.imageSlideView.close();
        if (this.outer.autoDismiss) {
            this.outer.annotation.closeMediaAnnotation((MediaAnnotation) this.outer.action, false);
        }
        this.outer.owner.viewHolder.removeView(this.outer.imageSlideView);
    }
}
