package udk.android.reader.view.pdf;

import android.view.MotionEvent;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.FreeTextTypeWriterAnnotation;

/**
 * 주석 생성 요청 리스너
 */
final class AnnotationTouchListener implements GestureHandler {

	final PDFView view;
    final AnnotationService annotationService;

    AnnotationTouchListener(PDFView view, AnnotationService annotationService) {
        this.view = view;
        this.annotationService = annotationService;
    }

    /**
     * Consumes down and tap; only a long press creates the annotation.
     */
    @Override
    public final boolean handleDown(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean handleTap(MotionEvent event) {
        return true;
    }

    @Override
    public final boolean handleLongPress(MotionEvent event) {
        // One-shot handler: detach before creating so later gestures are handled normally.
        this.view.getGestureDispatcher().setGestureHandler((GestureHandler) null);
        this.annotationService.prepare();
        // A null result creates nothing, but the handler has already been detached.
        FreeTextTypeWriterAnnotation typeWriterAnnotation = this.annotationService.newTypeWriterAnnotation(this.view.getCurrentPage());

        if (typeWriterAnnotation != null) {
            float x = this.view.viewport.toPageX(event.getX());
            float y = this.view.viewport.toPageY(event.getY());
            if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
                // In double-page view the content holds two pages side by side, and the left half
                // is the left page.
                boolean isLeftPage = x < this.view.viewport.getContentWidth() * 0.5f;
                // A touch on the other side switches the current page, and the annotation is moved
                // to that page.
                if (isLeftPage != this.view.pdf.isLeftInDoublePageView()) {
                    this.view.selectPageSideAt(event.getX());
                    this.annotationService.setPage(typeWriterAnnotation, this.view.getCurrentPage());
                }

                if (!isLeftPage) {
                    // Makes x relative to the right page. With content width 1200, x 900 becomes
                    // 300.
                    x = x - this.view.viewport.getContentWidth() * 0.5f;
                }
            }

            typeWriterAnnotation.onTouchDown(x, y, this.view.viewport.getScale());
            // A synthetic drag of 10 units from the touch point gives the annotation a box of
            // non-zero size.
            float x1 = 10.0f + x;
            float y1 = 10.0f + y;
            typeWriterAnnotation.onTouchMove(x1, y1, this.view.viewport.getScale());
            typeWriterAnnotation.onTouchUp(x1, y1, this.view.viewport.getScale());
            this.annotationService.add(typeWriterAnnotation);
            // Waits for direct input to finish off the UI thread.
            new AnnotationDrawThread(this, typeWriterAnnotation).start();
        }

        return true;
    }
}
