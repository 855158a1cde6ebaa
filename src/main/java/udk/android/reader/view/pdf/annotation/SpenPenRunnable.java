/*
 * Calls onPen on the draw controller's current view. That view must be an SCanvasDrawView, or the
 * cast throws ClassCastException.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;
import udk.android.reader.view.pdf.draw.SCanvasDrawView;

final class SpenPenRunnable implements Runnable {

    private PDFView view;

    SpenPenRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        SCanvasDrawView v = (SCanvasDrawView) view.getDrawController().getDrawView();
        v.onPen();
    }
}
