/*
 * A one-shot gesture handler that places a microphone poster annotation where the user
 * long-presses. Down and tap events are consumed without action. A long press removes this handler
 * and clears any text selection, current image block and context menu. It then asks the view to
 * add a poster annotation with the given subject, contents, cached "mic_poster" bitmap and
 * callback.
 */
package udk.android.reader.view.pdf;

import android.graphics.RectF;
import android.view.MotionEvent;

import udk.android.reader.bitmap.BitmapCache;

/**
 * pdf 문서에 음성 포스터 생성 요청 제스처 핸들러
 */
final class MicPosterTouchListener implements GestureHandler {

    private PDFView view;
    private String subject;
    private String contents;
    private Runnable callback;

    MicPosterTouchListener(PDFView view, String subject, String contents, Runnable callback) {
        this.view = view;
        this.subject = subject;
        this.contents = contents;
        this.callback = callback;
    }

    @Override
    public final boolean handleDown(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean handleTap(MotionEvent motionEvent) {
        return true;
    }

    @Override
    public final boolean handleLongPress(MotionEvent motionEvent) {
        // The handler is removed before anything else, so one long press uses this listener up.
        this.view.getTouchHandler().setTouchListener((GestureHandler) null);

        SelectionHandler selectionHandler = this.view.getSelectionHandler();
        if (selectionHandler.hasSelection()) {
            selectionHandler.clearSelection();
        }

        ImageBlockSelector imageBlockSelector = this.view.getImageBlockSelector();
        if (imageBlockSelector.hasCurrent()) {
            imageBlockSelector.clearCurrent();
        }

        this.view.hideContextMenu();

        float x = motionEvent.getX();
        float y = motionEvent.getY();
        float zoom = this.view.getZoom();
        // The rectangle is in event (screen) coordinates, centred on the touch, 40 units per side
        // times the zoom. For example, zoom 1.5 at (100, 200) gives (70, 170) to (130, 230).
        RectF rect = new RectF(x - 20.0f * zoom, y - 20.0f * zoom, x + 20.0f * zoom, y + 20.0f * zoom);
        this.view.addPosterAnnotation(rect, this.subject, this.contents, BitmapCache.getInstance().loadBitmap("mic_poster"), this.callback);
        return true;
    }
}
