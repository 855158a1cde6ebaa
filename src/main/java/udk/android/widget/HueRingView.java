/*
 * A fixed 200x200-pixel color picker: a ring drawn with a sweep gradient over a checkerboard, and
 * a center disc filled with the current color. Dragging on the ring interpolates a color from the
 * same stops the gradient uses, stores it in centerPaint and runs changeCallback. Pressing and
 * then releasing inside the center disc reports that color to OnColorChangedListener.
 * centerPressed and pressedInCenter carry the gesture state from onTouchEvent to onDraw.
 */
package udk.android.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;

import app.android.util.BitmapUtil;
import app.android.util.GeometryUtil;
import app.android.util.SystemUtil;

public final class HueRingView
    extends View
{
    private Paint centerPaint;
    private Runnable changeCallback;
    private boolean centerPressed;
    /**
     * Seven stops whose first and last entries are equal, so the gradient has no seam where the
     * sweep starts and ends; onTouchEvent samples the same array.
     */
    private final int[] hueColors;
    private Paint innerPaint;
    private OnColorChangedListener listener;
    private boolean pressedInCenter;
    private Paint ringPaint;
    private Paint shadowPaint;

    HueRingView(Context context, OnColorChangedListener onColorChangedListener, int color,
        int alpha)
    {
        super(context);
        listener = onColorChangedListener;
        hueColors = new int[] {
            GeometryUtil.withAlpha(0xffff0000, alpha), GeometryUtil.withAlpha(0xffff00ff, alpha),
            GeometryUtil.withAlpha(0xff0000ff, alpha), GeometryUtil.withAlpha(0xff00ffff, alpha),
            GeometryUtil.withAlpha(0xff00ff00, alpha), GeometryUtil.withAlpha(0xffffff00, alpha),
            GeometryUtil.withAlpha(0xffff0000, alpha)
        };

        // Centered at the origin because onDraw translates the canvas to the view's center first.
        SweepGradient sweepGradient = new SweepGradient(0.0F, 0.0F, hueColors, null);
        ringPaint = new Paint(1);
        ringPaint.setShader(sweepGradient);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(32F);
        // A copy of the ring's stroke drawn under it with a checkerboard, so translucent hues show
        // the pattern through them.
        shadowPaint = new Paint(ringPaint);
        shadowPaint.setShader(BitmapUtil.createCheckerboardShader(SystemUtil.dipToPixel(context,
            10)));

        centerPaint = new Paint(1);
        centerPaint.setColor(color);
        centerPaint.setStrokeWidth(5F);

        innerPaint = new Paint(1);
        innerPaint.setShader(shadowPaint.getShader());

    }

    /**
     * Linear blend of one channel, rounded: interpolate(0, 255, 0.5f) gives 0 + round(127.5) =
     * 128.
     */
    private static int interpolate(int from, int to, float fraction)
    {
        return from + Math.round((to - from) * fraction);
    }

    public final int getColor()
    {
        return centerPaint.getColor();
    }

    public final void setColor(int color)
    {
        centerPaint.setColor(color);
        invalidate();
    }

    public final void setChangeCallback(Runnable changeCallback)
    {
        this.changeCallback = changeCallback;
    }

    protected final void onDraw(Canvas canvas)
    {
        // With a 32 px stroke the radius is 100 - 16 = 84, so the ring spans 68 to 100 px from the
        // center and fits the 200 px square.
        float radius = 100F - (float) (0.5D * (double) ringPaint.getStrokeWidth());

        canvas.translate(100F, 100F);
        canvas.drawOval(new RectF(-radius, -radius, radius, radius), shadowPaint);
        canvas.drawOval(new RectF(-radius, -radius, radius, radius), ringPaint);
        // The checkerboard disc, one pixel smaller, sits under the color disc so a translucent
        // color shows the pattern.
        canvas.drawCircle(0.0F, 0.0F, 31F, innerPaint);
        canvas.drawCircle(0.0F, 0.0F, 32F, centerPaint);

        if (pressedInCenter)
        {
            // The highlight changes the paint's style and alpha; saving the color and restoring it
            // afterward, together with the FILL style, keeps the next fill drawing the picked
            // color.
            int i = centerPaint.getColor();
            centerPaint.setStyle(Paint.Style.STROKE);

            if (centerPressed)
                centerPaint.setAlpha(0xff);
            else
                centerPaint.setAlpha(0x80);

            // The outline is drawn at 32 + 5 = 37 px: fully opaque while the finger is inside the
            // center, half transparent once it has slid out.
            canvas.drawCircle(0.0F, 0.0F, 32F + centerPaint.getStrokeWidth(), centerPaint);
            centerPaint.setStyle(Paint.Style.FILL);
            centerPaint.setColor(i);
        }
    }

    protected final void onMeasure(int widthSpec, int heightSpec)
    {
        // Measure specs are ignored; every coordinate in this view assumes a 200x200 pixel box.
        setMeasuredDimension(200, 200);
    }

    public final boolean onTouchEvent(MotionEvent motionEvent)
    {
        // Coordinates relative to the center, so a radius of 32 or less means the touch is on the
        // center disc.
        float x = motionEvent.getX() - 100F;
        float y = motionEvent.getY() - 100F;
        boolean flag;
        int action;
        float angle;
        int pickedColor;

        if (Math.sqrt(x * x + y * y) <= 32D)
            flag = true;
        else
            flag = false;
        action = motionEvent.getAction();
        switch (action)
        {
        default:
            return true;

        case 0: // ACTION_DOWN
            pressedInCenter = flag;
            if (flag)
            {
                centerPressed = true;
                invalidate();
                break;
            }
            // a press outside the center picks a color right away

        case 2: // ACTION_MOVE
            // A gesture that began in the center only tracks whether the finger is still inside,
            // redrawing when that changes.
            if (pressedInCenter)
            {
                if (centerPressed != flag)
                {
                    centerPressed = flag;
                    invalidate();
                }
            } else
            {
                // atan2 in y-down coordinates turns clockwise like the sweep gradient, and
                // negative angles are shifted by one turn into 0..1.
                angle = (float) Math.atan2(y, x) / 6.283185F;
                if (angle < 0.0F)
                    angle++;

                Paint paint = centerPaint;
                int colors[] = hueColors;
                if (angle <= 0.0F)
                {
                    pickedColor = colors[0];
                } else if (angle >= 1.0F)
                {
                    pickedColor = colors[-1 + colors.length];
                } else
                {
                    // Six segments between seven stops: angle 0.25 gives offset 1.5, index 1 and
                    // factor 0.5, halfway between colors[1] and colors[2].
                    float offset = angle * (-1 + colors.length);
                    int index = (int) offset;
                    float factor = offset - index;
                    int startColors = colors[index];
                    int endColors = colors[index + 1];
                    int alpha = interpolate(Color.alpha(startColors), Color.alpha(endColors),
                        factor);
                    int r = interpolate(Color.red(startColors), Color.red(endColors), factor);
                    int g = interpolate(Color.green(startColors), Color.green(endColors),
                        factor);
                    int b = interpolate(Color.blue(startColors), Color.blue(endColors), factor);
                    pickedColor = Color.argb(alpha, r, g, b);
                }

                paint.setColor(pickedColor);
                invalidate();
                if (changeCallback != null)
                    changeCallback.run();
            }
            break;

        case 1: // ACTION_UP
            if (pressedInCenter)
            {
                // A color is reported only when the finger is lifted inside the center; releasing
                // outside it cancels.
                if (flag && listener != null)
                    listener.onColorChanged(centerPaint.getColor());
                pressedInCenter = false;
                invalidate();
            }
            break;
        }

        return true;
    }

}
