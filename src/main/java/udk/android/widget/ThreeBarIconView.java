/*
 * Draws three equal translucent white squares with dark outlines, stacked down the right side of
 * the view and sized from its height.
 */
package udk.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;

public final class ThreeBarIconView extends View {
    private Paint       fillPaint   = new Paint();
    private Paint       strokePaint = null;

    public ThreeBarIconView(Context context) {
        super(context);

        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(0x88FFFFFF);
        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(0x44000000);
    }

    @Override
    protected final void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 画像の描画領域(左上が0, 0)
        int w = this.getWidth();
        int h = this.getHeight();

        // The height is split into 13 units: one unit margin at the top, then three squares of
        // three units each with one unit between them. With h = 130, unit is 10, so the squares
        // are 30 pixels wide at y = 10, 50 and 90. A height below 13 gives unit 0, and nothing
        // visible is drawn.
        int unit = h / 13;

        // 3つの四角形を縦に並べて描画
        Path path = new Path();
        int barWidth = unit * 3;
        // This leaves a two-unit margin on the right; with w = 200 and unit 10, x = 150.
        int x = w - barWidth - unit * 2;
        int y = unit;
        for (int i = 0; i < 3; i++) {
            path.addRect(new RectF(x, y, x + barWidth, y + barWidth), Path.Direction.CW);
            y += barWidth + unit;
        }
        canvas.drawPath(path, fillPaint);
        canvas.drawPath(path, strokePaint);
    }
}
