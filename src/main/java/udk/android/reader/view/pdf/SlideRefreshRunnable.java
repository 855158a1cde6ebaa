/*
 * Posted by SlideCallbackWithRefreshTask. It closes the slide view and, when autoDismiss is set,
 * the media annotation. It then removes the view from the owner's viewHolder, so the view is
 * closed before it leaves the layout.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.MediaAnnotation;

final class SlideRefreshRunnable implements Runnable {
    private SlideCallbackWithRefreshTask outer;

    SlideRefreshRunnable(final SlideCallbackWithRefreshTask outer) {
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
