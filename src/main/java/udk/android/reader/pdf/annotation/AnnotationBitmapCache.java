/*
 * Draws named annotation icons into bitmaps, caches them by name and hands out tinted copies. Each
 * icon is a NamedRect: its bounds give the bitmap size and its text is a list of numbers and path
 * operators. renderIcon reads these tokens and paints them with a black stroke and a white fill.
 * The two tint methods check the name against their own list, get the cached bitmap through
 * renderIcon, and multiply a mutable copy by the requested color. Whenever the configured no-zoom
 * rate differs from the rate last used, the whole cache is recycled and emptied.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import com.draledex.commonlib.util.RegexUtil;
import app.android.util.ValueChecker;

/**
 * 주석용 비트맵 캐시 관리
 *
 */
public final class AnnotationBitmapCache {
    /**
     * Created on the first getInstance call and shared by every caller after that.
     */
    private static AnnotationBitmapCache instance;
    /**
     * Zoom rate the cached bitmaps were drawn at. It starts at 0f, so the first renderIcon call
     * clears the still-empty cache whenever the configured rate is nonzero.
     */
    private float lastZoom;
    /**
     * Maps an icon name to its rendered Bitmap. renderIcon and clearCache, both synchronized on
     * this instance, are the only code that touches it.
     */
    private HashMap bitmapCache;
    /**
     * The tint methods set this paint's color right before each use.
     */
    private Paint blendPaint = new Paint();

    private AnnotationBitmapCache() {
        // MULTIPLY makes white icon areas take the tint color and keeps black strokes black.
        blendPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        bitmapCache = new HashMap();
    }

    private synchronized Bitmap renderIcon(final String iconName) {
        // zoom change will clear cache
        if (lastZoom != LibConfiguration.NOZOOM_ANNOTATION_DEFAULT_ZOOMRATE) {
            clearCache();
        }

        // The rate is recorded before rendering, so the next call clears the cache only if the
        // configured rate has changed again.
        lastZoom = LibConfiguration.NOZOOM_ANNOTATION_DEFAULT_ZOOMRATE;

        Bitmap result = (Bitmap) bitmapCache.get(iconName);

        if (result == null) {
            // The name must be a key of IconAnnotation.icons or, for a file attachment's icon, of
            // FileAttachment.icons, otherwise namedRect is null and this throws.
            final NamedRect namedRect = (NamedRect) (IconAnnotation.icons.containsKey(iconName) ? IconAnnotation.icons : FileAttachment.icons).get(iconName);
            // Bitmap size is the bounds scaled by the zoom rate and truncated to int. For example,
            // 20 x 18 bounds at rate 2 give a 40 x 36 bitmap.
            final RectF r = namedRect.getBounds();
            result = Bitmap.createBitmap(
                    (int) (r.width() * LibConfiguration.NOZOOM_ANNOTATION_DEFAULT_ZOOMRATE),
                    (int) (r.height() * LibConfiguration.NOZOOM_ANNOTATION_DEFAULT_ZOOMRATE),
                    Bitmap.Config.ARGB_8888);
            final Canvas canvas = new Canvas(result);

            canvas.save();
            // This translation and the negative y scale below flip the y axis. Icon coordinates
            // with y pointing up map to bitmap rows with y pointing down, so (0,0) lands at the
            // bottom-left corner. Coordinates are not offset by the bounds' left or top.
            canvas.translate(0f, result.getHeight());
            canvas.scale(1f * LibConfiguration.NOZOOM_ANNOTATION_DEFAULT_ZOOMRATE, -1f * LibConfiguration.NOZOOM_ANNOTATION_DEFAULT_ZOOMRATE);

            final Paint pen = new Paint();
            final Paint brush = new Paint();

            // Every icon except "Note" and "Comment" is drawn with anti-aliasing.
            if (!ValueChecker.matchesAny(iconName, new String[]{"Note", "Comment"})) {
                pen.setAntiAlias(true);
                brush.setAntiAlias(true);
            }

            pen.setStyle(Paint.Style.STROKE);
            pen.setColor(Color.BLACK);
            brush.setStyle(Paint.Style.FILL);
            brush.setColor(Color.WHITE);

            final List nums = new ArrayList();
            // Tokens are split on single whitespace characters. Numbers pile up in nums until an
            // operator token uses them.
            final String[] tokens = namedRect.getText().split("\\s");
            Path p = null;

            for (final String token : tokens) {
                // A token made only of digits, dots and minus signs counts as an operand.
                if (RegexUtil.testEquals(token, "[0-9\\.\\-]+")) {
                    nums.add(Float.parseFloat(token));
                } else {
                    // The "*" is stripped, so "f*" is handled as "f" and "B*" as "B".
                    final String verb = token.replace("*", "");

                    if ("m".equals(verb)) {
                        // One Path is kept for the whole icon. Later "m" operators add subpaths,
                        // and each paint operator empties it after drawing.
                        if (p == null) {
                            p = new Path();
                        }

                        // Uses the first two pending numbers. For example, "10 20 m" moves to
                        // (10,20).
                        p.moveTo(((Float) nums.get(0)).floatValue(), ((Float) nums.get(1)).floatValue());
                    } else if ("c".equals(verb)) {
                        // Takes six numbers: two control points and then the end point.
                        p.cubicTo(((Float) nums.get(0)).floatValue(), ((Float) nums.get(1)).floatValue(), ((Float) nums.get(2)).floatValue(), ((Float) nums.get(3)).floatValue(), ((Float) nums.get(4)).floatValue(), ((Float) nums.get(5)).floatValue());
                    } else if ("l".equals(verb)) {
                        p.lineTo(((Float) nums.get(0)).floatValue(), ((Float) nums.get(1)).floatValue());
                    } else if ("h".equals(verb)) {
                        // close path: nothing is drawn
                        p.close();
                    } else if ("B".equals(verb)) {
                        // bezier curve - stroke line & fill
                        canvas.drawPath(p, brush);
                        // Stroking after filling keeps the black outline on top of the white fill.
                        canvas.drawPath(p, pen);
                        p.reset();
                    } else if ("S".equals(verb)) {
                        // line/bezier curve - stroke line
                        canvas.drawPath(p, pen);
                        p.reset();
                    } else if ("s".equals(verb)) {
                        // "s" closes the path before stroking it, unlike "S".
                        p.close();
                        canvas.drawPath(p, pen);
                        p.reset();
                    } else if ("f".equals(verb.toLowerCase())) {
                        // fill
                        canvas.drawPath(p, brush);
                        // Both "f" and "F" end up here because the verb is lower-cased first.
                        p.reset();
                    }

                    // Every token that is not a number, recognised or not, throws away the pending
                    // operands.
                    nums.clear();
                }
            }

            canvas.restore();

            // The bitmap stays in the cache until the next clearCache.
            bitmapCache.put(iconName, result);
        }

        return result;
    }

    /**
     * Lazily creates the single instance and returns the same object on every later call.
     */
    public static AnnotationBitmapCache getInstance() {
        if (instance == null) {
            instance = new AnnotationBitmapCache();
        }

        return instance;
    }

    /**
     * Recycles each cached bitmap before emptying the map, so references to cached bitmaps become
     * unusable. The tint methods therefore always return copies.
     */
    private synchronized void clearCache() {
        final Collection bitmaps = bitmapCache.values();

        for (final Iterator iter = bitmaps.iterator(); iter.hasNext(); ) {
            final Bitmap bitmap = (Bitmap) iter.next();
            bitmap.recycle();
        }

        bitmapCache.clear();
    }

    public final Bitmap getTintedBitmap(final String iconName, final int color) {
        // Names are checked with case, as the icons are keyed by them. Names not in the list
        // return null.
        if (ValueChecker.matchesAnyCase(iconName, IconAnnotation.iconNames, false)) {
            // Returns the shared cached bitmap, which is never handed out directly.
            Bitmap bitmap = renderIcon(iconName);

            if (bitmap != null) {
                // The mutable copy protects the cached original from the tint and from later
                // recycling.
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(copy);

                blendPaint.setColor(color);
                // Covers the whole copy. For example, a pure white pixel multiplied by red becomes
                // red.
                canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), blendPaint);

                return copy;
            }
        }

        return null;
    }

    public final Bitmap getTintedBitmapFromSet(final String iconName, final int color) {
        // Works the same as getTintedBitmap, but the name must be in FileAttachment.ICON_NAMES.
        if (ValueChecker.matchesAnyCase(iconName, FileAttachment.ICON_NAMES, false)) {
            Bitmap bitmap = renderIcon(iconName);

            if (bitmap != null) {
                Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
                Canvas canvas = new Canvas(copy);

                blendPaint.setColor(color);
                canvas.drawRect(new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), blendPaint);

                return copy;
            }
        }

        return null;
    }
}
