/*
 * Posted by SlideCallbackWithTask. It closes that callback's slide view and then, if autoDismiss
 * is set, closes the action source as a MediaAnnotation.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.MediaAnnotation;

final class SlideCallbackTask implements Runnable {
    private SlideCallbackWithTask outer;

    SlideCallbackTask(final SlideCallbackWithTask outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.imageSlideView.close();
        if (this.outer.autoDismiss) {
            this.outer.annotation.closeMediaAnnotation((MediaAnnotation) this.outer.action, false);
        }
    }
}
