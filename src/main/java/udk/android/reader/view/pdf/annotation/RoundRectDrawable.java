/*
 * Background drawable for the toolbar. It draws a filled and then a stroked rounded rectangle with
 * corner radii of 5, sized to the toolbar's anchor view rather than to its own bounds.
 */
package udk.android.reader.view.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

final class RoundRectDrawable extends Drawable {

    RoundRectDrawable(PdfToolbar pdfToolbar, Paint bgPaint, Paint drawPaint) {
        this.host = pdfToolbar;
        this.fillPaint = bgPaint;
        this.strokePaint = drawPaint;
    }

    private PdfToolbar host;

    private Paint fillPaint;

    private Paint strokePaint;

    @Override
    public final void draw(Canvas canvas) {
        // The fill is drawn first so that the stroke outlines it on top.
        canvas.drawRoundRect(new RectF(0, 0, host.anchor.getWidth(), host.anchor.getHeight()), 5, 5, fillPaint);
        canvas.drawRoundRect(new RectF(0, 0, host.anchor.getWidth(), host.anchor.getHeight()), 5, 5, strokePaint);
    }

    @Override
    public final int getOpacity() {
        // 0 is PixelFormat.UNKNOWN. setAlpha and setColorFilter leave the paints as they are.
        return 0;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter cf) {
    }
}
