/*
 * Quiz button widget that draws a selectable mark inside its screen rectangle. In an edu PDF it
 * also draws a red grading overlay chosen from the annotation's info. draw first outlines the
 * rectangle when focused, then draws the mark if markStyle is positive, then the overlay. drawMark
 * draws a cross or an oval as lines inside a 40 x 40 box fitted to the rectangle, and any other
 * index as a Unicode glyph scaled into it. When a configuration flag is set, drawBitmapMark
 * replaces the overlay shapes with named bitmaps.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.File;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.quiz.QuizManager;
import udk.android.reader.bitmap.BitmapCache;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;

public class QuizMarkAnnotation extends PlainWidgetAnnotation implements ButtonAnnotation {
    /**
     * Loaded once for the class. It stays null when the file is missing or fails to load, and then
     * the paint keeps its default typeface.
     */
    private static Typeface fallbackFont = null;

    static {
        try {
            // Fallback font looked up at a fixed system fonts path.
            final File customFontPath = new File("/system/fonts/DroidSansFallback.ttf");

            if (customFontPath.exists()) {
                fallbackFont = Typeface.createFromFile(customFontPath);
            }
        } catch (final Throwable e) {
            LogUtil.e(e);
        }
    }

    private int markStyle;
    private int markIndex;
    private String markText;
    private Paint borderPaint;
    /**
     * Shared paint: black, text size 40, stroke width 2. The stroke width is what the cross lines
     * and the oval outline use.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public QuizMarkAnnotation(final PDF pdf, final int page, final double[] pdfPoints,
                              final FormFieldNode formField, final int formIndex) {
        super(pdf, page, pdfPoints, formField, formIndex);

        this.textPaint.setColor(Color.BLACK);
        this.textPaint.setStrokeWidth(2f);
        this.textPaint.setTextSize(40f);

        if (fallbackFont != null) {
            this.textPaint.setTypeface(fallbackFont);
        }
    }

    /**
     * Draws one mark. A non-null color draws it in that color without changing the shared paint.
     */
    private void drawMark(final Canvas canvas, float scale, final int markIndex, final Integer color) {
        int markIndexModified = markIndex;

        // Index 7 is mapped to 50, so both draw the oval.
        if (markIndex == 7) {
            markIndexModified = 50;
        }

        String mark = null;
        float markScale = 1f;
        float xOffset = 0f;
        float yOffset = 0f;
        RectF screenRect = getScreenRect(scale);

        if (screenRect != null) {
            // Copies are made before the color or size changes, so this.textPaint keeps its
            // settings.
            Paint textPaint_ = this.textPaint;

            if (color != null) {
                textPaint_ = new Paint(this.textPaint);
                textPaint_.setColor(color.intValue());
            }

            final float customFontSize = getFontSize();
            // A font size of zero or less counts as unset. The mark is then fitted to the
            // rectangle instead.
            final boolean isCustomFontSizeSet = (customFontSize > 0);

            if (isCustomFontSizeSet) {
                textPaint_ = new Paint(textPaint_);
                textPaint_.setTextSize(getFontSize());
            }

            if ((markIndexModified == 3) || (markIndexModified == 50)) {
                // The cross and the oval are drawn in a 40 x 40 unit box.
                float width = 40f;
                float height = 40f;
                // The box is fitted into the screen rectangle shrunk to 90% around its center. The
                // translation below then centers the scaled box within that area.
                RectF inner = GeometryUtil.scaleRectAroundCenter(screenRect, 0.9f);
                RectF inner2 = new RectF(0f, 0f, width, height);
                float scale_ = GeometryUtil.fitScaleRect(new RectF(inner2), inner);

                canvas.save();
                canvas.translate(inner.centerX() - (inner2.width() * scale_) / 2f, inner.centerY()
                        - (inner2.height() * scale_) / 2f);
                canvas.scale(scale_, scale_);

                Paint drawingPaint = textPaint_;

                if (markIndexModified == 3) {
                    // Two diagonals of the box make the X.
                    canvas.drawLine(inner2.left, inner2.top, inner2.right, inner2.bottom, drawingPaint);
                    canvas.drawLine(inner2.left, inner2.bottom, inner2.right, inner2.top, drawingPaint);
                } else if (markIndexModified == 50) {
                    // The paint is copied only if it is still the shared one before being set to
                    // STROKE. A paint already copied for color or size is changed in place.
                    if (drawingPaint == this.textPaint) {
                        drawingPaint = new Paint(drawingPaint);
                    }

                    drawingPaint.setStyle(Paint.Style.STROKE);
                    canvas.drawOval(inner2, drawingPaint);
                }

                canvas.restore();
            } else {
                // Offsets and scale factors are in units of the default size 40. Any index not
                // listed, such as 8, leaves mark null, and nothing is drawn.
                switch (markIndexModified) {
                    case 0:
                        mark = "\u2713"; // Check
                        xOffset = -9f;
                        yOffset = -3f;
                        markScale = 0.9f;
                        break;
                    case 1:
                        mark = "\u2714"; // Heavy Check
                        xOffset = -7f;
                        yOffset = -3f;
                        markScale = 0.9f;
                        break;
                    case 2:
                        mark = "\u25cf"; // Circle
                        xOffset = -3f;
                        yOffset = 6f;
                        markScale = 0.8f;
                        break;
                    case 4:
                        mark = "\u25c6"; // Black Diamond
                        xOffset = -2f;
                        yOffset = 5f;
                        markScale = 0.8f;
                        break;
                    case 5:
                        mark = "\u25a0"; // Black Square
                        xOffset = -3f;
                        yOffset = 6f;
                        markScale = 0.8f;
                        break;
                    case 6:
                        mark = "\u2605"; // Black Star
                        xOffset = -3f;
                        yOffset = -2f;
                        markScale = 0.8f;
                        break;
                }

                if (isCustomFontSizeSet) {
                    // Offsets follow the custom font size. For example, size 20 halves the check's
                    // xOffset from -9 to -4.5.
                    xOffset *= (customFontSize / 40f);
                    yOffset *= (customFontSize / 40f);
                }

                if (mark != null) {
                    // The glyph targets the screen rectangle shrunk by markScale around its
                    // center.
                    RectF target = GeometryUtil.scaleRectAroundCenter(screenRect, markScale);
                    Rect actual = new Rect();
                    // Measures the first character's bounding box at the paint's current size.
                    textPaint_.getTextBounds(mark, 0, 1, actual);

                    if (!isCustomFontSizeSet) {
                        // Without a custom size, the page scale argument is replaced by the scale
                        // that fits the glyph bounds into target. With a custom size, the page
                        // scale is kept, so the glyph grows with zoom.
                        scale = GeometryUtil.fitScaleRect(new RectF(actual), target);
                    }

                    canvas.save();
                    // Centers the scaled glyph bounds on the target rectangle.
                    canvas.translate(target.centerX() - (actual.width() * scale) / 2f,
                            target.centerY() - (actual.height() * scale) / 2f);
                    canvas.scale(scale, scale);
                    // Putting the baseline at the glyph height puts the glyph's top near the
                    // origin, and the offsets then nudge it.
                    canvas.drawText(mark, 0f + xOffset, yOffset + actual.height(), textPaint_);
                    canvas.restore();
                }
            }
        }
    }

    /**
     * Stretches the whole bitmap loaded under resName onto the screen rectangle.
     */
    private void drawBitmapMark(final Canvas canvas, final float scale, final String resName) {
        RectF screenRect = getScreenRect(scale);

        if (screenRect != null) {
            Bitmap bitmap = BitmapCache.getInstance().loadBitmap(resName);

            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), screenRect, null);
        }
    }

    @Override
    public final boolean isQuiz() {
        return true;
    }

    public final void setMarkIndex(final int markIndex) {
        this.markIndex = markIndex;
    }

    public final void setMarkStyle(final int markStyle) {
        this.markStyle = markStyle;
    }

    @Override
    public final void setTextColor(final int color) {
        super.setTextColor(color);

        // Also updates the shared paint, which marks drawn without an override color use.
        this.textPaint.setColor(color);
    }

    public final void setMarkText(final String markText) {
        this.markText = markText;
    }

    @Override
    public final void draw(final Canvas canvas, final float scale) {
        if (isFocused()) {
            // The border paint is created on the first focused draw with the color at that moment.
            // Later color changes do not reach it.
            if (this.borderPaint == null) {
                this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
                this.borderPaint.setColor(getColor());
                this.borderPaint.setStyle(Paint.Style.STROKE);
                this.borderPaint.setStrokeWidth(2f);
            }

            RectF screenRect = getScreenRect(scale);

            canvas.drawRect(screenRect, this.borderPaint);
        }

        // The default markStyle of 0, or any negative value, draws no mark.
        if (this.markStyle > 0) {
            drawMark(canvas, scale, this.markIndex, null);
        }

        if (getPdf().isEdupdf()) {
            final AnnotationInfo annotationInfo = getAnnotationInfo();

            if (annotationInfo != null) {
                // Only one overlay is drawn. Changed wins over locked, and locked wins over
                // selected.
                if (annotationInfo.isChanged()) {
                    if (LibConfiguration.QUIZ_DRAWING_MARK_AS_BITMAP) {
                        drawBitmapMark(canvas, scale, "quiz_markRight");
                    } else {
                        // Index 50 gives the red oval.
                        drawMark(canvas, scale, 50, Integer.valueOf(Color.RED)); // Circle
                    }
                } else if (annotationInfo.isLocked()) {
                    if (LibConfiguration.QUIZ_DRAWING_MARK_AS_BITMAP) {
                        drawBitmapMark(canvas, scale, "quiz_markWrong");
                    } else {
                        // Index 3 gives the red cross.
                        drawMark(canvas, scale, 3, Integer.valueOf(Color.RED)); // Cross
                    }
                } else if (annotationInfo.isSelected()) {
                    if (LibConfiguration.QUIZ_DRAWING_CORRECTOPTION_AS_BITMAP) {
                        drawBitmapMark(canvas, scale, "quiz_rightOption");
                    } else {
                        // Index 0 gives a red check glyph.
                        drawMark(canvas, scale, 0, Integer.valueOf(Color.RED));
                    }
                }
            }
        }
    }

    @Override
    public final boolean isVisible() {
        if (getPdf().isEdupdf()) {
            getPdf().getQuizService();

            // In an edu PDF, question fields are always hidden. Every other case defers to the
            // superclass.
            if (QuizManager.isQuestionField(getFormField())) {
                return false;
            }
        }

        return super.isVisible();
    }

    public final int getMarkStyle() {
        return this.markStyle;
    }

    public final String getMarkText() {
        return this.markText;
    }
}
