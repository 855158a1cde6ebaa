/*
 * Posted by SlideDismissCallback. It closes the slide view and, if autoDismiss is set, the media
 * annotation. The popup is dismissed last, so it also closes when autoDismiss is false.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.MediaAnnotation;

final class SlideDismissWithPopupTask implements Runnable {
    private SlideDismissCallback outer;

    SlideDismissWithPopupTask(final SlideDismissCallback outer) {
        this.outer = outer;
    }

    @Override
    public final void run() {
        this.outer.imageSlideView.close();

        if (this.outer.autoDismiss) {
            this.outer.annotation.closeMediaAnnotation((MediaAnnotation) this.outer.action, false);
        }

        // 팝업창 닫기
        this.outer.popup.dismiss();
    }
}
