/*
 * Image view that can overlay a translucent dark circle holding a "c" glyph in its lower-right
 * quarter and, while highlighted, a thin white outline around its bounds. Whether the badge shows
 * is fixed at construction, while the highlight is switched through setHighlighted, which asks for
 * a redraw. Each paint is created the first time it is needed in onDraw and reused afterwards.
 */
package udk.android.util.vo.menu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.widget.ImageView;

public final class ToggleBadgeView extends ImageView {
    private Paint circlePaint;
    private Paint textPaint;
    private boolean showBadge;
    private boolean highlighted;
    private Paint borderPaint;

    public ToggleBadgeView(final Context context, final boolean showBadge) {
        super(context);

        this.showBadge = showBadge;
    }

    public final void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;

        // postInvalidate may be called from any thread, so the highlight can be toggled from off
        // the UI thread.
        postInvalidate();
    }

    @Override
    protected final void onDraw(final Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        int h = getHeight();

        // draw the badge
        if (showBadge) {
            // The shorter side scales the badge; a 100x60 view gives d = 60, a circle of radius 15
            // centred at (75, 45), text size 18 and a 30-pixel badge box.
            float d = Math.min(w, h);

            if (circlePaint == null) {
                circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                circlePaint.setColor(0x44000000);
            }

            if (textPaint == null) {
                textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                textPaint.setColor(0x88FFFFFF);
                // The text size is taken from the view size on the first draw only and kept for
                // later draws.
                textPaint.setTextSize(d * 0.3f);
            }

            float badgeSize = d * 0.5f;
            canvas.drawCircle(w * 0.75f, h * 0.75f, d * 0.25f, circlePaint);

            Rect textSizeRect = new Rect();
            textPaint.getTextBounds("c", 0, "c".length(), textSizeRect);
            // Centres the glyph in the badge box, which is centred on the circle's centre; the
            // baseline is set half the spare height above the box bottom.
            canvas.drawText("c",
                    w * 0.75f - badgeSize / 2f + (badgeSize - textSizeRect.width()) / 2f,
                    h * 0.75f + badgeSize / 2f - (badgeSize - textSizeRect.height()) / 2f,
                    textPaint);
        }

        // draw the border
        if (highlighted) {
            if (borderPaint == null) {
                borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                borderPaint.setStyle(Paint.Style.STROKE);
                borderPaint.setStrokeWidth(1f);
                borderPaint.setColor(0xBBFFFFFF);
            }

            // The outline is drawn after the badge, so where they meet it lies on top.
            canvas.drawRect(new Rect(0, 0, w, h), borderPaint);
        }
    }
}
