/*
 * A one-shot gesture handler that creates a typewriter (free text) annotation on a long press.
 * Down and tap events are consumed and ignored. A long press removes this handler, creates the
 * annotation on the current page, maps the touch point to page coordinates and sets the initial
 * bounds. It then starts AnnotationDrawThread, which opens editing once input is idle.
 */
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
        // The listener is removed first, so later gestures no longer reach it, even when no
        // annotation gets created.
        this.view.getTouchHandler().setTouchListener((GestureHandler) null);
        this.annotationService.prepare();
        // May return null; in that case nothing else happens, and true is still returned.
        FreeTextTypeWriterAnnotation typeWriterAnnotation = this.annotationService.newTypeWriterAnnotation(this.view.getCurrentPage());

        if (typeWriterAnnotation != null) {
            float x = this.view.pageLayout.toPageX(event.getX());
            float y = this.view.pageLayout.toPageY(event.getY());
            if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
                // The layout is split at half its width. For example, with a width of 1000 a page
                // x of 620 falls on the right side.
                boolean isLeftPage = x < this.view.pageLayout.getPageWidth() * 0.5f;
                // When the touched side differs from the document's current side, the view
                // switches sides and the annotation is moved to the new current page.
                if (isLeftPage != this.view.pdf.isLeftInDoublePageView()) {
                    this.view.setDoublePageSide(event.getX());
                    this.annotationService.setPage(typeWriterAnnotation, this.view.getCurrentPage());
                }

                if (!isLeftPage) {
                    // Makes x relative to the right page: with a width of 1000, x 620 becomes 120.
                    x = x - this.view.pageLayout.getPageWidth() * 0.5f;
                }
            }

            typeWriterAnnotation.initBounds(x, y, this.view.pageLayout.getZoom());
            // The initial box is 10 units square from the touch point. For example, (120, 40)
            // gives a bottom right of (130, 50), which is then set and normalized at the current
            // zoom.
            float x1 = 10.0f + x;
            float y1 = 10.0f + y;
            typeWriterAnnotation.setBottomRight(x1, y1, this.view.pageLayout.getZoom());
            typeWriterAnnotation.normalizeBounds(x1, y1, this.view.pageLayout.getZoom());
            this.annotationService.add(typeWriterAnnotation);
            new AnnotationDrawThread(this, typeWriterAnnotation).start();
        }

        return true;
    }
}
