/*
 * Lays out, sizes and paints the editable text of a free-text annotation, and acts as its text
 * input session. Text arrives through setText or save and goes to updateTextSize. That method
 * rebuilds the shared TextBlock layout with textPaint. When wrapping is on, it also scales the
 * font in 10% steps until the text fits on one line (single-line) or no longer overflows the box
 * (multi-line). getCharRect and getCaretRect map character positions in that layout to rectangles,
 * which getCharIndexAt, getHighlightRect and draw use for hit testing, invalidation and the caret.
 * The layout must exist before getBounds, getCharRect or draw run; onVisibilityChanged builds it
 * the first time the annotation is shown.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;

import java.io.File;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

import udk.android.document.InputSession;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.PDFRenderThread;
import udk.android.reader.pdf.form.format.FieldFormat;
import udk.android.reader.resource.ResourceStrings;
import udk.android.reader.text.layout.TextBlock;
import udk.android.reader.text.layout.TextLine;
import udk.android.reader.text.layout.TextSpan;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;
import udk.android.util.xml.XmlUtil;

/**
 * Free Text Annotation
 */
public class FreeTextAnnotation extends ShapeAnnotation implements InputSession {

    /**
     * Static, so it is shared by every instance. In the single-line wrapping path with an
     * automatic font size (0), it forces shrinking while the size is above 12 and stops growth at
     * 12.
     */
    public static boolean fitTextToBox = false;

    /**
     * Static cache keyed by font path: instances that use the same path share one Typeface, and
     * the file is read again only when the path changes.
     */
    private static String fontPath;
    private static Typeface cachedTypeface;

    /**
     * Paint used both for layout and for drawing. The single-line branch of updateTextSize swaps
     * it for a resized copy.
     */
    private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Counted back from the end of the display text: getCaretRect puts the caret after character
     * (length - cursorPosition), so 0 means the caret sits at the end. It is set through setMode.
     */
    private int cursorPosition;
    private FieldFormat formField;
    private boolean editing;
    /**
     * Device width times device height recorded at the last draw; a change of more than 1 triggers
     * a relayout for the active annotation.
     */
    private float lastHeight;
    /**
     * Current line layout of the display text. It stays null until updateTextSize runs, which
     * setText does only while the annotation is visible.
     */
    private TextBlock textLayout;
    /**
     * Line-height multiplier passed to TextBlock for line offsets and total height.
     */
    private float lineSpacing;
    private Paint cursorPaint;
    // 0: left, 1: center, 2: right
    private int alignment;
    /**
     * Turns on automatic font sizing in updateTextSize; without it the layout is only rebuilt at
     * the current size.
     */
    private boolean wrapping;

    /**
     * Advances on every draw and drives the caret blink phase; it resets to 0 at Integer.MAX_VALUE
     * instead of overflowing.
     */
    private int blinkCounter;

    /**
     * Applies the configured input font when it loads. cursorPaint is created only when direct
     * user input is enabled, and draw uses it only under that same flag. Auto resize starts on.
     */
    public FreeTextAnnotation(final PDF pdf, final int pageNum, final double[] pdfPts) {
        super(pdf, pageNum, pdfPts);

        Typeface customFont = loadFont(LibConfiguration.FORM_FIELD_INPUT_FONT_PATH);
        if (customFont != null) {
            textPaint.setTypeface(customFont);
        }
        lineSpacing = 1.3f;

        if (LibConfiguration.ENABLE_DIRECT_USER_INPUT) {
            cursorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            cursorPaint.setColor(Color.GRAY);
        }

        alignment = 0;
        wrapping = false;

        setAutoResize(true);
    }

    public boolean isAutoWidth() {
        return false;
    }

    public boolean isResizable() {
        return true;
    }

    public boolean isClipEnabled() {
        return true;
    }

    /**
     * Shrinking the bounds to fit the text is allowed only when the library configuration flag is
     * set.
     */
    public boolean isBoundsDecreasable() {
        if (LibConfiguration.ANNOTATION_FREETEXT_BOUNDS_DECREASABLE_FOR_TEXT_FIT) {
            return true;
        } else {
            return false;
        }
    }

    public boolean isMasked() {
        return false;
    }

    public boolean isCombField() {
        return false;
    }

    public final FieldFormat getFormat() {
        return formField;
    }

    public final boolean hasFormField() {
        return formField != null;
    }

    /**
     * Assumes a form field is bound; callers should check hasFormField first.
     */
    public final String getFormFieldText() {
        return formField.format(getContents());
    }

    public final boolean isFormFieldValid() {
        return formField.validate(getContents());
    }

    public final Paint getTextPaint() {
        return textPaint;
    }

    /**
     * Keeps the text paint colour in step with the stored colour, so setting the annotation colour
     * also recolours its text.
     */
    @Override
    public final void setColor(int textColor) {
        super.setColor(textColor);
        textPaint.setColor(textColor);
    }

    @Override
    public final void setTextColor(int textColor) {
        super.setTextColor(textColor);
        textPaint.setColor(textColor);
    }

    /**
     * Auto resize is switched back on after the parent has normalized the bounds.
     */
    @Override
    public final void normalizeBounds(float dx, float dy, float scale) {
        super.normalizeBounds(dx, dy, scale);
        setAutoResize(true);
    }

    /**
     * Auto resize is switched off before the parent sets the initial bounds, so that call runs
     * without it.
     */
    @Override
    public final void initBounds(float width, float height, float scale) {
        setAutoResize(false);
        super.initBounds(width, height, scale);
    }

    /**
     * Reapplies the current contents so that the layout picks up the field's formatting.
     */
    public final void bindFormField(FieldFormat formField) {
        this.formField = formField;
        setText(getContents());
    }

    /**
     * Accepts any content when no form field is bound; otherwise the field's validation decides.
     */
    @Override
    public final boolean open(String content) {
        if (formField == null) {
            return true;
        }

        return formField.validate(content);
    }

    /**
     * Stores the text, then refits the bounds to the laid-out height at the current zoom. It adds
     * 1 device pixel to the bottom, converts the result back to PDF points and invalidates the
     * caret's line band in the viewer. Because isClipEnabled returns true here, this always runs.
     */
    @Override
    public final void save(String content) {
        setText(content);

        if (isAutoWidth() || isClipEnabled()) {
            float zoom = getPdf().getZoom();
            RectF bounds = getBounds(zoom);
            bounds.bottom += 1;

            setPdfPoints(getPdf().pgPts(getPageNumber(), zoom, bounds));

            PDFRenderThread renderThread = getPdf().getViewer();
            if (renderThread != null) {
                renderThread.invalidate(getHighlightRect(zoom));
            }
        }
    }

    @Override
    public final void close() {
        // Leaving edit mode makes getDisplayText return formatted text, so a relayout is needed
        // only when a form field is bound.
        editing = false;

        if (hasFormField()) {
            updateTextSize();
        }
    }

    @Override
    public final void reset() {
        // Entering edit mode shows the raw contents, which can differ from the formatted text only
        // when a form field is bound.
        editing = true;

        if (hasFormField()) {
            updateTextSize();
        }
    }

    /**
     * Compares the bounds derived from the layout (text height plus padding) with the current
     * device bounds at zoom 1; it is true when the text is taller than the box.
     */
    private boolean hasOverflow() {
        RectF boundsRect = getBounds(1.0f);
        RectF inner = getDeviceBounds(1.0f);
        return boundsRect.height() > inner.height();
    }

    @Override
    public final void onVisibilityChanged(boolean visible) {
        // Builds the layout the first time the annotation becomes visible, since setText skips
        // layout while it is hidden.
        if (visible && textLayout == null) {
            updateTextSize();
        }

        super.onVisibilityChanged(visible);
    }

    @Override
    public void writeAppearance(AnnotationService service, Element widget) {
        super.writeAppearance(service, widget);

        // The fill colour is written under "color", so the interior-color attribute set by the
        // parent is dropped.
        widget.removeAttribute("interior-color");

        if (hasFillColor()) {
            // Colours are written as RGB hex padded to 6 digits: a value of 0xFF gives "ff", which
            // is padded to "0000ff".
            String fillColor = Integer.toString(GeometryUtil.withAlpha(getFillColor(), 0), 16);
            while (fillColor.length() < 6) {
                fillColor = "0" + fillColor;
            }
            widget.setAttribute("color", "#" + fillColor);
        } else {
            widget.removeAttribute("color");
        }

        String fontColor = Integer.toString(GeometryUtil.withAlpha(getTextColor(), 0), 16);
        while (fontColor.length() < 6) {
            fontColor = "0" + fontColor;
        }

        String hAlign;
        // Any alignment value outside 0 to 2 falls back to left.
        switch (alignment) {
            case 0:
            default:
                hAlign = "left";
                break;
            case 1:
                hAlign = "center";
                break;
            case 2:
                hAlign = "right";
                break;
        }

        // An existing defaultstyle child is reused, otherwise one is created; its text is replaced
        // on every call.
        Element defaultStyle = XmlUtil.getChildElement(widget, "defaultstyle");
        if (defaultStyle == null) {
            defaultStyle = widget.getOwnerDocument().createElement("defaultstyle");
            widget.appendChild(defaultStyle);
        }
        defaultStyle.setTextContent("font: Helvetica,sans-serif " + getFontSize() + "pt; text-align:" + hAlign + "; color:#" + fontColor);

        Element defaultAppearance = XmlUtil.getChildElement(widget, "defaultappearance");
        if (defaultAppearance == null) {
            defaultAppearance = widget.getOwnerDocument().createElement("defaultappearance");
            widget.appendChild(defaultAppearance);
        }
        // PDF default-appearance operators: stroke grey 0, the text colour as the fill (rg), zero
        // spacing and rise, 100% horizontal scale, and Helvetica at the current font size.
        defaultAppearance.setTextContent("0 G " + getTextRed() + " " + getTextGreen() + " " + getTextBlue() + " rg 0 Tc 0 Tw 100 Tz 0 TL 0 Ts 0 Tr /Helv " + getFontSize() + " Tf");
    }

    /**
     * While editing, or with no form field bound, the raw contents are shown so the user edits the
     * unformatted value; otherwise the field's formatted value is shown.
     */
    private String getDisplayText() {
        String displayText = null;
        String text = getContents();

        if (hasFormField() && !editing) {
            displayText = formField.format(text);
        } else {
            displayText = text;
        }

        return displayText;
    }

    private Paint.Align getPaintAlign() {
        Paint.Align align = null;
        switch (alignment) {
            case 0:
                align = Paint.Align.LEFT;
                break;
            case 1:
                align = Paint.Align.CENTER;
                break;
            case 2:
                align = Paint.Align.RIGHT;
                break;
            default:
                align = Paint.Align.LEFT;
            break;
        }
        return align;
    }

    /**
     * Inner width at zoom 1; falls back to 1 when no device bounds exist.
     */
    private float getAvailableWidth() {
        float maxWidth;
        RectF innerRect = getInnerBounds(1.0f);
        if (innerRect != null) {
            maxWidth = innerRect.width();
        } else {
            maxWidth = 1.0f;
        }
        return maxWidth;
    }

    /**
     * Returns the rectangle of one character in layout coordinates (zoom 1, origin at the inner
     * box's top-left), from text size above the baseline down to the baseline. A position inside a
     * line with no spans is placed by space-width steps. Inside a span, it is placed at the span's
     * x plus the measured widths of the earlier characters. Before a span, it steps back from that
     * span by space widths. After the last span, it steps forward past the span's end. Positions
     * before a line start get a 1-pixel rect at the left; positions past the last line get one on
     * a new line below.
     */
    private RectF getCharRect(final int charPosition) {
        RectF charRect = null;
        List lines = textLayout.getLines();
        for (int i = 0; i < lines.size(); i++) {
            float baseline = textLayout.getLineOffset(i, lineSpacing);
            float ascent = baseline - textPaint.getTextSize();

            TextLine ln = (TextLine) lines.get(i);
            if (charPosition >= ln.getStart() && charPosition < ln.getEnd()) {
                List fragments = ln.getSpans();
                if (ValueChecker.isEmpty(fragments)) {
                    float[] widths = new float[1];
                    GeometryUtil.measureText(textPaint, " ", widths);

                    int index = charPosition - ln.getStart();
                    float left = widths[0] * index;

                    charRect = new RectF(left, ascent, left + widths[0], baseline);
                    break;
                }

                for (int f = 0; f < fragments.size(); f++) {
                    TextSpan fr = (TextSpan) fragments.get(f);
                    if (charPosition >= fr.getStart() && charPosition < fr.getEnd()) {
                        float left = fr.getX();

                        if (charPosition - fr.getStart() > 0) {
                            float[] widths = new float[charPosition - fr.getStart()];
                            int chars = GeometryUtil.measureTextWidths(textPaint, textLayout.getText(), fr.getStart(), charPosition, widths);
                            for (int c = 0; c < chars; c++) {
                                left += widths[c];
                            }
                        }

                        float[] widths = new float[1];
                        GeometryUtil.measureTextWidths(textPaint, textLayout.getText(), charPosition, charPosition + 1, widths);

                        charRect = new RectF(left, ascent, left + widths[0], baseline);
                        break;
                    } else if (charPosition < fr.getStart()) {
                        float[] widths = new float[1];
                        GeometryUtil.measureText(textPaint, " ", widths);

                        // Example: a span starting at index 5 at x=20, charPosition 3 and a space
                        // width of 4 give delta 2, so left = 20 - 8 = 12.
                        int delta = fr.getStart() - charPosition;
                        float effectiveLeft = fr.getX() - (delta * widths[0]);

                        charRect = new RectF(effectiveLeft, ascent, effectiveLeft + widths[0], baseline);
                        break;
                    }

                    if (f >= fragments.size() - 1) {
                        float left = fr.getX();

                        if (fr.getEnd() - fr.getStart() > 0) {
                            float[] widths = new float[charPosition - fr.getStart()];
                            int chars = GeometryUtil.measureTextWidths(textPaint, textLayout.getText(), fr.getStart(), fr.getEnd(), widths);
                            for (int c = 0; c < chars; c++) {
                                left += widths[c];
                            }
                        }

                        float[] widths = new float[1];
                        GeometryUtil.measureText(textPaint, " ", widths);

                        int delta = charPosition - fr.getEnd();
                        left = left + (delta * widths[0]);

                        charRect = new RectF(left, ascent, left + widths[0], baseline);
                        break;
                    }
                }

                break;
            } else if (charPosition < ln.getStart()) {
                // before line start
                charRect = new RectF(0, ascent, 1, baseline);
                break;
            }

            if (i >= lines.size() - 1) {
                // end line
                baseline = textLayout.getLineOffset(i + 1, lineSpacing);
                ascent = baseline - textPaint.getTextSize();

                charRect = new RectF(0, ascent, 1, baseline);
                break;
            }
        }

        return charRect;
    }

    private RectF getCaretRect() {
        RectF caretRect = null;
        // Example: text "abc" with cursorPosition 1 gives caretPosition 2, so the caret is a
        // 1-pixel rect on the right edge of 'b'.
        int caretPosition = getDisplayText().length() - cursorPosition;

        if (caretPosition != 0) {
            caretRect = getCharRect(caretPosition - 1);
            caretRect.left = caretRect.right - 1;
        } else {
            float baseline = textLayout.getLineOffset(0, lineSpacing);
            float ascent = baseline - textPaint.getTextSize();
            caretRect = new RectF(0, ascent, 1, baseline);
        }

        return caretRect;
    }

    /**
     * Returns the caret's line as a band spanning the full device width at the given zoom, used to
     * invalidate the area around the caret.
     */
    public final RectF getHighlightRect(float zoom) {
        RectF caretRect = getCaretRect();
        RectF mappedRect = getDeviceBounds(zoom);
        mappedRect.top += caretRect.top * zoom;
        mappedRect.bottom = mappedRect.top + (caretRect.height() * zoom);
        return mappedRect;
    }

    /**
     * (border width, or 1 when there is no border) plus border width, times zoom. Example: border
     * 2 at zoom 1.5 gives 3 + 3 = 6; border 0 gives just 1 × zoom.
     */
    private float getHorizontalPadding(float zoom) {
        float padding = getBorderWidth();
        if (!(padding > 0)) {
            padding = 1;
        }

        return (padding * zoom) + (getBorderWidth() * zoom);
    }

    /**
     * Border width times zoom, plus (border width, or 1) times zoom when the text is multiline or
     * has a font size. Since isMultiline returns true in this class, that second term is always
     * added here.
     */
    private float getVerticalPadding(float zoom) {
        float padding = getBorderWidth() * zoom;

        float pdfStrokePadding = getBorderWidth();
        if (!(pdfStrokePadding > 0)) {
            pdfStrokePadding = 1;
        }

        if (isMultiline() || getFontSize() != 0) {
            padding += pdfStrokePadding * zoom;
        }

        return padding;
    }

    /**
     * Device bounds shrunk by the horizontal and vertical padding; returns null when there are no
     * device bounds.
     */
    protected final RectF getInnerBounds(float zoom) {
        RectF outer = getDeviceBounds(zoom);
        if (outer == null) {
            return null;
        }

        float horizontalPadding = getHorizontalPadding(zoom);
        float verticalPadding = getVerticalPadding(zoom);

        outer.left = outer.left + horizontalPadding;
        outer.right = outer.right - horizontalPadding;
        outer.top = outer.top + verticalPadding;
        outer.bottom = outer.bottom - verticalPadding;
        return outer;
    }

    /**
     * Builds the box that would fit the current layout. It starts from the inner top, uses the
     * layout height times zoom, and uses the measured text width when auto width is on (otherwise
     * the inner width). It then grows back out by the padding. textLayout must not be null.
     */
    public final RectF getBounds(float zoom) {
        RectF rect = getInnerBounds(zoom);

        float contentHeight = textLayout.getHeight(lineSpacing);
        float contentWidth = isAutoWidth() ? textLayout.measure(textPaint) : 0;

        rect.bottom = rect.top + (contentHeight * zoom) + 0;
        if (isAutoWidth()) {
            rect.right = rect.left + (contentWidth * zoom) + 0;
        }

        float horizontalPadding = getHorizontalPadding(zoom);
        rect.left = rect.left - horizontalPadding;
        rect.right = rect.right + horizontalPadding;

        float verticalPadding = getVerticalPadding(zoom);
        rect.top = rect.top - verticalPadding;
        rect.bottom = rect.bottom + verticalPadding;
        return rect;
    }

    private static String maskText(String source) {
        // The regex "." skips line terminators, so newlines survive the masking.
        return source.replaceAll(".", "*");
    }

    /**
     * Hit test: each character rect is shifted into device space at zoom 1, then scaled by zoom.
     * The first rect that contains the point wins; otherwise the character whose centre is nearest
     * wins. Empty text returns -1.
     */
    public final int getCharIndexAt(float zoom, float px, float py) {
        RectF rect = getInnerBounds(1.0f);

        int charPosition = -1;
        float minD = Float.MAX_VALUE;

        String text = getDisplayText();
        for (int i = 0, l = text.length(); i < l; i++) {
            RectF charRect = getCharRect(i);
            charRect.offset(rect.left, rect.top);

            GeometryUtil.scaleRectInPlace(charRect, zoom);

            if (charRect.contains(px, py)) {
                charPosition = i;
                break;
            }

            float d = GeometryUtil.distance(charRect.centerX(), charRect.centerY(), px, py);
            if (d < minD) {
                charPosition = i;
                minD = d;
            }
        }

        return charPosition;
    }

    /**
     * Rebuilds the layout at the current size; auto width lays out without a width limit. With
     * wrapping on, the font is then resized. Single-line text shrinks by a factor of 0.9 until it
     * fits on one line (example: 20 → 18 → 16.2). If it never shrank, it grows by 1.1 up to the
     * maximum. Multi-line text shrinks while it overflows; if it never shrank, it grows until it
     * overflows or hits the maximum, then shrinks until it fits again.
     */
    private void updateTextSize() {
        float availableWidth = Float.MAX_VALUE;
        if (!isAutoWidth()) {
            availableWidth = getAvailableWidth();
        }
        rebuildLayout(availableWidth);

        if (!wrapping) {
            return;
        }

        if (getAvailableWidth() <= 0) {
            return;
        }

        float maxFontSize = getFontSize();
        boolean resized = false;

        if (!isMultiline()) {
            Paint.Align align = getPaintAlign();
            Paint paint = new Paint(textPaint);
            TextBlock layout = new TextBlock(getDisplayText(), paint, availableWidth, align);
            // Shrinking goes on while the text spans several lines, or while fitTextToBox is on
            // with an automatic size still above 12.
            while (layout.getLines().size() > 1 || (fitTextToBox && maxFontSize == 0 && paint.getTextSize() > 12)) {
                paint.setTextSize(paint.getTextSize() * 0.9f);
                layout = new TextBlock(getDisplayText(), paint, availableWidth, align);

                // Below 1pt the width is widened by 1 and the loop stops, which ends the shrinking
                // even if the text never fits.
                if (paint.getTextSize() < 1) {
                    availableWidth += 1;
                }

                if (paint.getTextSize() < 1) {
                    resized = true;
                    break;
                }

                resized = true;
            }

            if (!resized) {
                // An automatic font size (0) caps growth at 80% of the inner height.
                if (maxFontSize == 0) {
                    maxFontSize = getInnerBounds(1.0f).height() * 0.8f;
                }

                float oldFontSize = paint.getTextSize();
                while (layout.getLines().size() < 2 && (paint.getTextSize() < maxFontSize && (!fitTextToBox || paint.getTextSize() < 12))) {
                    oldFontSize = paint.getTextSize();

                    float newFontSize = paint.getTextSize() * 1.1f;
                    paint.setTextSize(newFontSize > maxFontSize ? maxFontSize : newFontSize);

                    layout = new TextBlock(getDisplayText(), paint, availableWidth, align);
                }

                // Falls back to the size in effect before the last growth step.
                paint.setTextSize(oldFontSize);
                layout = new TextBlock(getDisplayText(), paint, availableWidth, align);
            }

            // The resized copy becomes the paint used for drawing, together with the matching
            // layout.
            textPaint = paint;
            textLayout = layout;
        } else {
            while (hasOverflow()) {
                textPaint.setTextSize(textPaint.getTextSize() * 0.9f);

                rebuildLayout(availableWidth);
                resized = true;
            }

            if (!resized) {
                while (!hasOverflow() && textPaint.getTextSize() < maxFontSize) {
                    float newFontSize = textPaint.getTextSize() * 1.1f;
                    textPaint.setTextSize(newFontSize > maxFontSize ? maxFontSize : newFontSize);

                    rebuildLayout(availableWidth);
                }

                while (hasOverflow()) {
                    textPaint.setTextSize(textPaint.getTextSize() * 0.9f);

                    rebuildLayout(availableWidth);
                }
            }
        }
    }

    /**
     * Uses the current textPaint and alignment; every layout change goes through here or through
     * the single-line branch above.
     */
    private void rebuildLayout(float maxWidth) {
        textLayout = new TextBlock(getDisplayText(), textPaint, maxWidth, getPaintAlign());
    }

    @Override
    public final void setFontSize(float fontSize) {
        // A positive size is applied to both the stored value and the paint.
        if (fontSize > 0) {
            super.setFontSize(fontSize);
            textPaint.setTextSize(fontSize);
        } else {
            // For zero or negative sizes, multiline text stores 12, while single-line text keeps
            // the automatic value and sets the paint to 80% of the inner height.
            super.setFontSize(isMultiline() ? 12.0f : fontSize);
            if (!isMultiline()) {
                RectF rect = getInnerBounds(1.0f);
                textPaint.setTextSize(rect.height() * 0.8f);
            }
        }

        updateTextSize();
    }

    @Override
    public final void setText(String text) {
        // Null is treated as empty text.
        if (text == null) {
            text = "";
        }
        super.setText(text);

        if (isMasked()) {
            maskText(text);
        }

        // Hidden annotations are laid out later, in onVisibilityChanged.
        if (isVisible()) {
            updateTextSize();
        }
    }

    @Override
    public String getSubtype() {
        return "FreeText";
    }

    /**
     * Always true here, so updateTextSize takes the overflow-based path and the vertical padding
     * always includes the stroke term.
     */
    @Override
    public boolean isMultiline() {
        return true;
    }

    @Override
    public int getMaxLength() {
        return 0;
    }

    @Override
    public final String getPath() {
        return getContents();
    }

    @Override
    public final String getLabel() {
        return ResourceStrings.textBoxLabel;
    }

    /**
     * The InputSession page-count accessor reports the caret offset stored by setMode.
     */
    @Override
    public final int getPageCount() {
        return cursorPosition;
    }

    @Override
    public final void setMode(int mode) {
        cursorPosition = mode;
    }

    /**
     * Takes effect at the next layout rebuild; no relayout happens here.
     */
    public final void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public final void setWrapping(boolean wrapping) {
        this.wrapping = wrapping;
    }

    /**
     * A blank or missing path clears the cache and returns null. A new path is loaded and cached,
     * and a load failure is logged before the cache is cleared. The same path reuses the cached
     * Typeface.
     */
    private static Typeface loadFont(final String fontPath) {
        Typeface typeface = null;

        if (ValueChecker.isBlank(fontPath)) {
            FreeTextAnnotation.fontPath = null;
            cachedTypeface = null;
        } else {
            File fontFile = new File(fontPath);
            if (!fontFile.exists()) {
                FreeTextAnnotation.fontPath = null;
                cachedTypeface = null;
            } else {
                if (!fontPath.equals(FreeTextAnnotation.fontPath)) {
                    FreeTextAnnotation.fontPath = fontPath;
                    try {
                        cachedTypeface = Typeface.createFromFile(fontFile);
                    } catch (Exception e) {
                        LogUtil.e(e);
                        FreeTextAnnotation.fontPath = null;
                        cachedTypeface = null;
                    }
                }
                typeface = cachedTypeface;
            }
        }

        return typeface;
    }

    @Override
    public void draw(Canvas canvas, float zoom) {
        boolean drawX = false;

        if (LibConfiguration.DIRECT_INPUT_CURSOR_BLINK) {
            // The caret is hidden in the second half of each blink term. Example: with a term of
            // 10, counter values 6 to 9 of every 10 frames hide it.
            drawX = blinkCounter % LibConfiguration.DIRECT_INPUT_CURSOR_BLINK_TERM > (LibConfiguration.DIRECT_INPUT_CURSOR_BLINK_TERM / 2);
            blinkCounter = blinkCounter == Integer.MAX_VALUE ? 0 : (blinkCounter + 1);
        }

        RectF r = getDeviceBounds(1.0f);
        if (r == null) {
            return;
        }

        canvas.save();
        // Everything below is drawn in zoom-1 device coordinates, and the canvas scales them.
        canvas.scale(zoom, zoom);

        if (hasFillColor()) {
            // With a border, the fill is inset by the border width.
            canvas.drawRect(getBorderWidth() > 0 ? GeometryUtil.inflateRectF(r, (0 - getBorderWidth())) : r, getFillPaint());
        }

        if (getBorderWidth() > 0 || getAppearance() == null) {
            // Insetting by half the stroke width keeps the stroke inside the bounds.
            RectF strokedRect = GeometryUtil.inflateRectF(r, 0 - getBorderWidth() / 2);
            canvas.drawRect(strokedRect, getStrokePaint());

            if (isCombField()) {
                // draw comb lines
                int pieces = getMaxLength();
                for (int i = 1; i < pieces; i++) {
                    float x = r.left + (i * r.width() / pieces);
                    canvas.drawLine(x, strokedRect.top, x, strokedRect.bottom, getStrokePaint());
                }
            }
        }

        String displayText = getDisplayText();

        RectF innerRect = getInnerBounds(1.0f);
        float newW = r.width();
        // Area-like measure of the box; a change of more than 1 since the last frame marks the
        // layout for refresh.
        float newH = newW * r.height();

        boolean refreshRequired = Math.abs(newH - lastHeight) > 1;
        lastHeight = newH;

        if (isMasked()) {
            // mask it
            displayText = maskText(displayText);
            refreshRequired = true;
        }

        // Only the active annotation is relaid out during drawing.
        if (refreshRequired && getPdf().getAnnotationService().getActiveAnnotation() == this) {
            updateTextSize();
        }

        canvas.save();
        if (!isClipEnabled()) {
            canvas.clipRect(r);
        }

        RectF caretRect = null;
        // The caret rect is moved from layout coordinates into device coordinates and extended
        // below the baseline by a sixth of its height.
        if (LibConfiguration.ENABLE_DIRECT_USER_INPUT && editing) {
            caretRect = getCaretRect();
            caretRect.bottom = caretRect.bottom + (caretRect.height() / 6.0f);
            caretRect.offset(innerRect.left, innerRect.top);
        }

        if (wrapping && !isMultiline()) {
            // Centres single-line wrapped text vertically. Example: inner height 30 and text
            // height 18 shift it down by 6.
            float textHeight = textLayout.getHeight(lineSpacing);
            canvas.translate(0, (innerRect.height() - textHeight) / 2.0f);
        } else {
            // keep the caret in view
            if (caretRect != null && !isCombField() && !isClipEnabled()) {
                // Scrolls the text up so that a caret below the inner box stays in view.
                if (caretRect.bottom > innerRect.bottom) {
                    canvas.translate(0, innerRect.bottom - caretRect.bottom);
                }
            }
        }

        List lines = textLayout.getLines();

        if (isCombField()) {
            // draw text with comb
            int pieces = getMaxLength();
            int chars = displayText.length();
            float segmentWidth = r.width() / pieces;

            int offsetSegments;
            // Example: 10 comb cells and 4 characters centred give an offset of 10/2 - 4/2 = 3
            // cells.
            if (getPaintAlign() == Paint.Align.CENTER) {
                offsetSegments = pieces / 2 - chars / 2;
            } else if (getPaintAlign() == Paint.Align.RIGHT) {
                offsetSegments = pieces - chars;
            } else {
                offsetSegments = 0;
            }

            float y = r.top + textLayout.getLineOffset(0, lineSpacing);
            for (int i = 0; i < chars; i++) {
                float charWidth = textPaint.measureText(displayText, i, i + 1);
                float x = r.left + ((offsetSegments + i) * segmentWidth);

                Paint paint = textPaint;
                if (!editing) {
                    if (hasFormField() && formField.isMinusSignStyle()) {
                        paint = new Paint(textPaint);
                        paint.setColor(formField.isNegativeInput(getContents()) ? Color.RED : Color.BLACK);
                    }
                }
                // Each character is centred within its comb cell.
                canvas.drawText(displayText, i, i + 1, x + ((segmentWidth - charWidth) / 2.0f), y, paint);
            }

            if (caretRect != null) {
                caretRect.offsetTo(r.left + ((offsetSegments + chars) * segmentWidth), caretRect.top);
            }
        } else {
            // normal
            for (int i = 0; i < lines.size(); i++) {
                float x = innerRect.left;
                float y = innerRect.top + textLayout.getLineOffset(i, lineSpacing);

                TextLine tl = (TextLine) lines.get(i);

                boolean hebrew = false;
                if (LibConfiguration.SUPPORT_HEBREW) {
                    // Lines with Hebrew text are placed right to left.
                    hebrew = ValueChecker.isHebrew(tl.getText().subSequence(tl.getStart(), tl.getEnd()).toString());
                }

                Iterator fragmentIter = tl.getSpans().iterator();
                while (fragmentIter.hasNext()) {
                    TextSpan fragment = (TextSpan) fragmentIter.next();

                    float fx;
                    if (hebrew) {
                        // Right-to-left position: inner right edge minus the span's x minus the
                        // measured width of the span.
                        float fl = innerRect.right - fragment.getX();
                        float[] widths = new float[fragment.getEnd() - fragment.getStart()];
                        GeometryUtil.measureTextWidths(textPaint, fragment.getText(), fragment.getStart(), fragment.getEnd(), widths);
                        for (float f : widths) {
                            fl -= f;
                        }

                        fx = fl;
                    } else {
                        fx = x + fragment.getX();
                    }

                    Paint paint = textPaint;
                    // When not editing, minus-sign-style fields draw negative values red and other
                    // values black.
                    if (!editing && hasFormField() && formField.isMinusSignStyle()) {
                        paint = new Paint(textPaint);
                        boolean negativeInput = formField.isNegativeInput(getContents());
                        paint.setColor(negativeInput ? Color.RED : Color.BLACK);
                    } else if (hasFillColor()) {
                        // Text the same colour as the fill is drawn black so it stays visible.
                        if (getFillPaint().getColor() == paint.getColor()) {
                            paint = new Paint(textPaint);
                            paint.setColor(Color.BLACK);
                        }
                    }
                    canvas.drawText(displayText, fragment.getStart(), fragment.getEnd(), fx, y, paint);
                }
            }
        }

        if (caretRect != null) {
            if (!drawX) {
                // draw cursor
                try {
                    canvas.drawRect(caretRect, cursorPaint);

                    if (!LibConfiguration.DIRECT_INPUT_CURSOR_BLINK) {
                        // Without blinking, the caret gets short horizontal bars at top and
                        // bottom, each as wide as a fifth of the caret height.
                        float xSize = caretRect.height() / 5;
                        canvas.drawRect(new RectF(caretRect.left - (xSize / 2.0f), caretRect.top, caretRect.right + (xSize / 2.0f), caretRect.top + 1), cursorPaint);
                        canvas.drawRect(new RectF(caretRect.left - (xSize / 2.0f), caretRect.bottom - 1, caretRect.right + (xSize / 2.0f), caretRect.bottom), cursorPaint);
                    }
                } catch (Exception e) {
                    // Drawing errors are logged so the canvas restores below still run.
                    LogUtil.e(e);
                }
            }
        }

        // Matches the second save (clip and translation), then the first (zoom scale).
        canvas.restore();
        canvas.restore();
    }
}
