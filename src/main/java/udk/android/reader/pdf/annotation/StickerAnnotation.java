/*
 * Animates a bitmap that the caller supplies along a path, in two modes that share the frame
 * state. While the user draws, addPoint collects touch points, either freely or snapped to a
 * reference ink path, and drawSticker places the bitmap at the last point with an optional trail.
 * setAppearance ends that mode, commits the moved position to the annotation service and may
 * advance the numeric suffixes of key and refName. For playback, start calls buildFrames to
 * precompute per-frame positions, scales, rotations and alphas, isActive steps frameIndex on a
 * timer, and getBounds and drawSticker read those arrays at frameIndex. The inherited draw is
 * empty, so the sticker is rendered only through drawSticker.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.IconFactory;
import udk.android.reader.resource.ResourceStrings;

public class StickerAnnotation extends ShapeAnnotation implements AnnotationBehavior, TouchableAnnotation {
    private int rotationStart;
    private int rotationEnd;
    private int startFrame;
    private int endFrame;
    private int extraFlags;
    private PointF startPoint;
    private PointF endPoint;
    private float frameScale;
    private int pointCount;
    private int frameDelay;
    private int loopMode;
    /**
     * Start scale of playback in percent, paired with rangeEnd as the end scale; 100 is the
     * natural size of the box, and buildFrames interpolates between the two.
     */
    private int startScale;
    private int rangeEnd;
    /**
     * Playback opacity range in percent, paired with opacityEnd; per-frame alphas are only built
     * when either end is below 100.
     */
    private int opacityStart;
    private int opacityEnd;
    /**
     * Anchor given as percentages of the bounds' width and height, not pixels; when null, playback
     * falls back to the center and drawing falls back to defaultAnchor.
     */
    private PointF anchorPoint;
    private boolean alongPath;
    private int repeatCount;
    private int paddingX;
    private int paddingY;

    private String key;

    private int[] frameAlphas;
    private boolean showPath;
    private int strokeWidth;
    private int strokeColor;

    /**
     * Per-frame positions in unscaled page coordinates, parallel to frameScales, frameRotations
     * and frameAlphas, all indexed by frameIndex.
     */
    private PointF[] framePoints;
    private float[] frameScales;
    private float[] frameRotations;

    /**
     * Passes left before playback ends; if it is never decremented, playback keeps looping.
     */
    private int repeatsLeft;
    private String refName;
    private String prevName;

    private boolean loop;
    private boolean locked;
    private boolean hidden;
    private float scaleFactor = 1f;
    private float rotationOffset;
    private boolean drawing;
    /**
     * Alpha from 0 to 255, applied only while drawing, unlike the percent-based opacityStart and
     * opacityEnd used in playback.
     */
    private int opacity = 255;
    private boolean flipX;
    private boolean flipY;
    private boolean playing;
    private Runnable finishListener;
    private SquareAnnotation appearance;
    /**
     * Unscaled points of the stroke being drawn; the last one positions the sticker in getBounds.
     */
    private List drawnPoints = new ArrayList();

    private Paint pathPaint;
    private Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * Index of the last reference frame point reached while drawing, or -1 when points follow the
     * touch freely.
     */
    private int pointIndex;
    private int frameIndex;
    private long lastFrameTime;
    /**
     * Either +1 or -1; isActive flips it at the ends of the frame range.
     */
    private int stepDirection;
    private boolean pingPong;
    private boolean visible;
    private boolean paused;
    /**
     * Anchor in percent taken from the first touch of a stroke, used when no explicit anchor is
     * set.
     */
    private PointF defaultAnchor;

    public StickerAnnotation(PDF pdf, int page, double[] pdfPts) {
        super(pdf, page, pdfPts);
    }

    /**
     * Converts the anchor from percentages to an offset inside bounds, defaulting to the center:
     * bounds of 200×100 with no anchor give (100, 50).
     */
    private PointF pathPointFor(RectF bounds) {
        PointF pathPoint;
        if (anchorPoint != null) {
            pathPoint = anchorPoint;
        } else {
            pathPoint = new PointF(50f, 50f);
        }
        float pathX = bounds.width() * pathPoint.x / 100f;
        float pathY = bounds.height() * pathPoint.y / 100f;
        return new PointF(pathX, pathY);
    }

    /**
     * Lazily creates the one stroke paint that setPathStrokeWidth and setStrokeColor configure, so
     * those setters affect the same object that drawSticker strokes the trail with.
     */
    private Paint strokePaintFor() {
        if (pathPaint == null) {
            pathPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            pathPaint.setStyle(Paint.Style.STROKE);
            pathPaint.setStrokeCap(Paint.Cap.ROUND);
            pathPaint.setStrokeJoin(Paint.Join.ROUND);
        }
        return pathPaint;
    }

    /**
     * Does the same percent-to-offset conversion as pathPointFor, but from getAnchor, which falls
     * back to defaultAnchor; one of the two must be set, as addPoint does on the first touch.
     */
    private PointF anchorPointFor(RectF bounds) {
        PointF anchor = getAnchor();
        float anchorX = bounds.width() * anchor.x / 100f;
        float anchorY = bounds.height() * anchor.y / 100f;
        return new PointF(anchorX, anchorY);
    }

    /**
     * Fills the frame arrays. With fromMainRef (from addPoint), a refName with text selects the
     * ink-path source; otherwise (from start), the locked flag selects it. Without that source the
     * path is a straight line from startPoint to endPoint, both taken as offsets from the path
     * point in the stored bounds, so both must be set.
     */
    private void buildFrames(boolean fromMainRef) {
        int pointNum = pointCount;
        if (fromMainRef ? !ValueChecker.hasText(refName) : !locked) {
            RectF bounds = super.getBounds(1f);
            PointF pathPoint = pathPointFor(super.getBounds(1f));
            // Equal ends mean a stationary sticker: every frame sits on the same point and no
            // tangent rotation applies.
            if (startPoint.equals(endPoint)) {
                framePoints = new PointF[pointNum];

                for (int i = 0; i < pointNum; ++i) {
                    framePoints[i] = new PointF(bounds.left + pathPoint.x + startPoint.x, bounds.top + pathPoint.y + startPoint.y);
                }

                frameRotations = null;
            } else {
                Path path = new Path();
                path.moveTo(bounds.left + pathPoint.x + startPoint.x, bounds.top + pathPoint.y + startPoint.y);
                path.lineTo(bounds.left + pathPoint.x + endPoint.x, bounds.top + pathPoint.y + endPoint.y);

                List samplePoints = new ArrayList();
                List sampleTangents = new ArrayList();
                // samplePath splits the line into pointNum points and matching direction vectors.
                GeometryUtil.samplePath(path, pointNum, samplePoints, sampleTangents);
                framePoints = (PointF[]) samplePoints.toArray(new PointF[0]);
                if (alongPath) {
                    frameRotations = new float[sampleTangents.size()];

                    int i = 0;
                    for (int size = sampleTangents.size(); i < size; ++i) {
                        PointF tangent = (PointF) sampleTangents.get(i);
                        // atan2 of the tangent gives the heading in degrees, e.g. a tangent of (0,
                        // 1) yields 90, so the sticker turns with the path.
                        frameRotations[i] = (float) GeometryUtil.toDegrees(Math.atan2(tangent.y, tangent.x));
                    }
                } else {
                    frameRotations = null;
                }
            }
        } else {
            AnnotationService annotationService = getPdf().getAnnotationService();
            String refName = this.refName;
            InkAnnotation inkAnnotation = null;
            // Picks the first ink annotation on the page that is in debug mode and whose label
            // equals refName; if none matches, the frame positions keep their previous values.
            if (!ValueChecker.isBlank(refName)) {
                List filterTypes = new ArrayList();
                filterTypes.add(InkAnnotation.class);

                List annotationList = annotationService.findAnnotations(getPage(), null, filterTypes);
                Iterator iterator = annotationList.iterator();

                while (iterator.hasNext()) {
                    Annotation annotation = (Annotation) iterator.next();
                    if (annotation instanceof InkAnnotation) {
                        InkAnnotation ia = (InkAnnotation) annotation;
                        if (ia.isDebugMode() && refName.equals(ia.getLabel())) {
                            inkAnnotation = ia;
                            break;
                        }
                    }
                }
            }

            if (inkAnnotation != null) {
                if (fromMainRef) {
                    // When called from drawing, the point count follows the ink path's length at
                    // the drawing scale, one point per 10 units: a length of 250 gives 25 points,
                    // and the arrays below use this count instead of pointCount.
                    float pathLength = inkAnnotation.getPathLength(frameScale);
                    pointNum = (int) (pathLength / 10F);
                }

                PointF[] annoFramePoints = new PointF[pointNum];
                PointF[] annoFrameTangents = new PointF[pointNum];
                // Frames are only replaced when fillPoints reports success.
                if (inkAnnotation.fillPoints(pointNum, annoFramePoints, annoFrameTangents)) {
                    framePoints = annoFramePoints;
                    if (alongPath) {
                        frameRotations = new float[annoFrameTangents.length];
                        int i = 0;
                        for (int len = annoFrameTangents.length; i < len; ++i) {
                            PointF tangent = annoFrameTangents[i];
                            frameRotations[i] = (float) GeometryUtil.toDegrees(Math.atan2(tangent.y, tangent.x));
                        }
                    } else {
                        frameRotations = null;
                    }
                }
            }
        }

        // Scale grows linearly and stops one step short of the end value: 100 to 200 percent over
        // 4 frames gives 1.0, 1.25, 1.5 and 1.75.
        float start = startScale / 100f;
        // 大小变化总跨度/帧数
        float scaleStep = (rangeEnd / 100f - start) / (float) pointNum;

        frameScales = new float[pointNum];

        int i = 0;
        for (int length = frameScales.length; i < length; ++i) {
            frameScales[i] = start + i * scaleStep;
        }

        // A nonzero rotation range replaces any tangent rotations built above: 0 to 90 over 3
        // frames gives 0, 30 and 60.
        if (rotationStart != 0 || rotationEnd != 0) {
            float rotStep = (rotationEnd - rotationStart) / (float) pointNum;
            frameRotations = new float[pointNum];
            for (i = 0; i < frameRotations.length; ++i) {
                frameRotations[i] = rotationStart + i * rotStep;
            }
        }

        // Alphas map percent to 0–255 with truncation: 100 to 0 over 4 frames gives 255, 191, 127
        // and 63. When both ends are 100, frameAlphas keeps whatever it held before.
        if (opacityStart < 100 || opacityEnd < 100) {
            float initialAlpha = opacityStart / 100f * 255f;
            float alphaStep = (opacityEnd / 100f * 255f - initialAlpha) / (float) pointNum;
            frameAlphas = new int[pointNum];

            for (i = 0; i < frameAlphas.length; ++i) {
                frameAlphas[i] = (int) (initialAlpha + i * alphaStep);
            }
        }

    }

    /**
     * A transformable sticker gets the inherited handles; otherwise a hit on a sticker whose
     * visible flag is set can only be moved, and any other case returns null.
     */
    @Override
    public final Annotation.TransformingType transformingTypeAt(PointF pt, float scale) {
        if (canTransform()) {
            return super.transformingTypeAt(pt, scale);
        } else {
            return hitTest(scale, pt.x, pt.y) && visible ? Annotation.TransformingType.MOVE : null;
        }
    }

    @Override
    public final void start() {
        // Passing false lets the locked flag, not refName, choose the ink path, so playback and
        // drawing can use different sources.
        buildFrames(false);
        frameIndex = 0;
        lastFrameTime = System.currentTimeMillis();
        stepDirection = 1;
        repeatsLeft = repeatCount == 0 ? 1 : repeatCount; // if 0，则等于1次
        playing = true;
    }

    /**
     * Takes a point in view coordinates at the given scale and stores it unscaled. The first call
     * of a stroke records the scale and the touch position as the default anchor in percent: x 150
     * in bounds starting at 100 with width 200 gives 25. With a usable reference path the stroke
     * starts at the path's first frame point; otherwise every touch is appended.
     */
    public final void addPoint(float scale, PointF point) {
        PointF pt = new PointF(point.x / scale, point.y / scale);
        if (!drawing) {
            frameScale = scale;
            RectF bounds = super.getBounds(1f);
            defaultAnchor = new PointF((pt.x - bounds.left) / bounds.width() * 100f, (pt.y - bounds.top) / bounds.height() * 100f);
            drawnPoints.clear();
            boolean useRefPoint = false;

            if (ValueChecker.hasText(refName)) {
                buildFrames(true);
                if (ValueChecker.allNonNull(framePoints)) {
                    drawnPoints.add(framePoints[0]);
                    pointIndex = 0;
                    useRefPoint = true;
                }
            }

            if (!useRefPoint) {
                pointIndex = -1;
                drawnPoints.add(pt);
            }

            drawing = true;
        } else if (pointIndex < 0) {
            drawnPoints.add(pt);
        } else if (pointIndex < framePoints.length - 1) {
            PointF linePoint = framePoints[pointIndex + 1];
            float metric = GeometryUtil.distance(pt, linePoint);
            // The stroke advances only to the next frame point, and only once the touch is within
            // 25 unscaled units of it, so points on the path cannot be skipped; in screen pixels
            // this radius is 25 times the scale.
            if (metric < 25f) {
                drawnPoints.add(linePoint);
                ++pointIndex;
            }
        }

    }

    /**
     * Sets the frame count used by buildFrames and by the last-frame test in isActive; it must be
     * set before start.
     */
    public final void setPointCount(int count) {
        pointCount = count;
    }

    /**
     * Draws nothing; a sticker is rendered through drawSticker, which takes its bitmap from the
     * caller.
     */
    @Override
    public final void draw(Canvas canvas, float scale) {
    }

    /**
     * factor maps unscaled coordinates to the view. Showing the path uses pathPaint, which
     * strokePaintFor creates when needed.
     */
    public final void drawSticker(Canvas canvas, float factor, Bitmap bitmap) {
        if (bitmap != null) {
            if (drawing) {
                // The trail is built from unscaled points, so the canvas is scaled by factor only
                // around the stroke.
                if (showPath && drawnPoints.size() > 1) {
                    Path path = new Path();

                    for (int i = 0, size = drawnPoints.size(); i < size; ++i) {
                        PointF point = (PointF) drawnPoints.get(i);

                        if (i == 0) {
                            path.moveTo(point.x, point.y);
                        } else {
                            path.lineTo(point.x, point.y);
                        }
                    }

                    canvas.save();
                    canvas.scale(factor, factor);
                    canvas.drawPath(path, strokePaintFor());
                    canvas.restore();
                }

                if (LibConfiguration.DEBUGDRAW && ValueChecker.allNonNull(framePoints)) {
                    canvas.save();
                    canvas.scale(factor, factor);
                    int i = 0;

                    for (int len = framePoints.length; i < len; ++i) {
                        PointF point = framePoints[i];
                        canvas.drawCircle(point.x, point.y, 5f, IconFactory.getInstance().getTextPaint());
                    }

                    canvas.restore();
                }
            }

            // getBounds has already placed the box: at the last drawn point while drawing, and at
            // the current frame point while playing.
            RectF bounds = getBounds(factor);
            float scale = 1f;
            float rotation = 0f;
            int frameAlpha = 255;
            boolean flipHorizontal = false;
            boolean flipVertical = false;

            Paint paint;

            // The appearance annotation supplies the layout through fields it already has: its
            // subject is the fit mode, its icon name is the alignment and its border width is a
            // fixed rotation angle.
            if (hasAppearance()) {
                RectF appearanceBounds = appearance.getBounds(factor);
                float fitWidth = bounds.width();
                float fitHeight = bounds.height();
                if ("None".equals(appearance.getSubject())) {
                    fitWidth = bounds.width();
                    fitHeight = bounds.height();
                } else if ("Fit".equals(appearance.getSubject())) {
                    fitWidth = appearanceBounds.width();
                    fitHeight = appearanceBounds.height();
                } else if ("FitH".equals(appearance.getSubject())) {
                    fitWidth = appearanceBounds.width();
                    fitHeight = appearanceBounds.width() * bounds.height() / bounds.width();
                } else if ("FitV".equals(appearance.getSubject())) {
                    fitWidth = appearanceBounds.height() * bounds.width() / bounds.height();
                    fitHeight = appearanceBounds.height();
                }

                float placeX = bounds.left;
                float placeY = bounds.top;
                String hor = appearance.getIconName();
                // Only one alignment applies: Top and Bottom move only Y, Left and Right move only
                // X, Center moves both, and any other name keeps the sticker's own position.
                if ("Top".equals(hor)) {
                    placeY = appearanceBounds.top;
                } else if ("Bottom".equals(hor)) {
                    placeY = appearanceBounds.bottom - fitHeight;
                } else if ("Left".equals(hor)) {
                    placeX = appearanceBounds.left;
                } else if ("Right".equals(hor)) {
                    placeX = appearanceBounds.right - fitWidth;
                } else if ("Center".equals(hor)) {
                    placeX = appearanceBounds.centerX() - fitWidth / 2f;
                    placeY = appearanceBounds.centerY() - fitHeight / 2f;
                }

                bounds = new RectF(placeX, placeY, placeX + fitWidth, placeY + fitHeight);
                int angle = appearance.getBorderWidth();
                if (angle != 0) {
                    rotation = angle;
                }
            }

            // While drawing, the look comes from the stroke and the live setters; while playing,
            // it comes from the frame arrays at frameIndex, which must lie inside them. Either
            // source overrides the appearance angle.
            if (drawing) {
                if (drawnPoints.size() > 1) {
                    PointF lastPoint = (PointF) drawnPoints.get(drawnPoints.size() - 2);
                    PointF currentPoint = (PointF) drawnPoints.get(drawnPoints.size() - 1);
                    if (alongPath) {
                        // Uses the heading of the last segment minus rotationOffset; a stroke
                        // moving straight down gives 90 degrees minus the offset.
                        rotation = (float) GeometryUtil.toDegrees(Math.atan2(currentPoint.y - lastPoint.y, currentPoint.x - lastPoint.x)) - rotationOffset;
                    } else {
                        // Flips only when moving left or up, and only when along-path rotation is
                        // off.
                        if (flipX && lastPoint.x > currentPoint.x) {
                            flipHorizontal = true;
                        }

                        if (flipY && lastPoint.y > currentPoint.y) {
                            flipVertical = true;
                        }
                    }
                }

                if (scaleFactor != 1f) {
                    scale = scaleFactor;
                }

                if (opacity != 255) {
                    frameAlpha = opacity;
                }
            } else if (playing) {
                if (frameScales != null) {
                    scale = frameScales[frameIndex];
                }

                if (frameRotations != null) {
                    rotation = frameRotations[frameIndex];
                }

                if (frameAlphas != null) {
                    frameAlpha = frameAlphas[frameIndex];
                }
            }

            canvas.save();
            PointF anchorPoint;
            // Drawing pivots on getAnchor (default: the first touch) and playback on pathPointFor
            // (default: the center), matching how getBounds positioned the box.
            if (drawing) {
                anchorPoint = anchorPointFor(bounds);
            } else {
                anchorPoint = pathPointFor(bounds);

            }

            // Moving the origin to the anchor and shifting the box around it makes the flips,
            // scale and rotation below pivot on the anchor.
            canvas.translate(bounds.left + anchorPoint.x, bounds.top + anchorPoint.y);
            bounds.offsetTo(0f - anchorPoint.x, 0f - anchorPoint.y);
            if (flipHorizontal) {
                canvas.scale(-1f, 1f);
            }

            if (flipVertical) {
                canvas.scale(1f, -1f);
            }

            if (scale != 1f) {
                canvas.scale(scale, scale);
            }

            if (rotation != 0f) {
                canvas.rotate(rotation);
            }

            // The shared bitmapPaint carries partial alpha; full opacity draws with a null paint.
            if (frameAlpha < 255) {
                paint = bitmapPaint;
                paint.setAlpha(frameAlpha);
            } else {
                paint = null;
            }
            canvas.drawBitmap(bitmap, new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight()), bounds, paint);

            canvas.restore();

            // draw debug bounds
            if (LibConfiguration.DEBUGDRAW && playing) {
                canvas.drawRect(getBounds(factor), IconFactory.getInstance().getBluePaint());
            }
        }
    }

    public final void setStartPoint(PointF point) {
        startPoint = point;
    }

    public final void setFinishListener(Runnable listener) {
        finishListener = listener;
    }

    public final void setRefName(String refName) {
        this.refName = refName;
    }

    /**
     * Ends a drawing stroke and attaches the layout annotation. With a non-null appearance and a
     * key containing '#', the number after the first '#' is incremented ("a#3" becomes "a#4"). The
     * new key is kept only if a square annotation on the page has it as title; then prevName keeps
     * the old key and refName's number advances the same way. key must be non-null here, and the
     * text after '#' must parse as an int.
     */
    public final void setAppearance(SquareAnnotation appearance) {
        boolean incrementAppearance = false;
        boolean incrementRef = false;

        if (appearance != null) {
            int index = key.indexOf("#");
            if (index >= 0) {
                String base = key.substring(0, index + 1);
                int number = Integer.parseInt(key.substring(index + 1));
                String newKey = base + (number + 1);

                AnnotationService annotationService = getPdf().getAnnotationService();
                Iterator annotIterator = annotationService.getPageAnnotations(getPage()).iterator();
                while (annotIterator.hasNext()) {
                    Object candidate = annotIterator.next();
                    if (candidate instanceof SquareAnnotation && newKey.equals(((SquareAnnotation) candidate).getTitle())) {
                        prevName = key;
                        key = newKey;
                        incrementAppearance = true;
                        break;
                    }
                }
            }

            // ref也+1
            if (incrementAppearance && ValueChecker.hasText(refName)) {
                int idx = refName.indexOf("#");
                if (idx >= 0) {
                    String base = refName.substring(0, idx + 1);
                    int number = Integer.parseInt(refName.substring(idx + 1));
                    String kp = base + (number + 1);

                    refName = kp;
                    incrementRef = true;
                }
            }
        }


        // Commits the drawn position: getBounds still sees drawing as true, so the difference from
        // the stored bounds is the move made by the stroke. This must run before drawing is
        // cleared below.
        if (ValueChecker.hasItems(drawnPoints) && (appearance != null || ValueChecker.isBlank(key))) {
            RectF oldBounds = super.getBounds(1f);
            RectF newBounds = getBounds(1f);
            translateX(newBounds.left - oldBounds.left);
            translateY(newBounds.top - oldBounds.top);
            getPdf().getAnnotationService().updateAnnotation(this);
        }

        drawing = false;
        drawnPoints.clear();

        // A running playback is rebuilt against the new position.
        if (playing) {
            buildFrames(false);
        }

        // When both the key and the reference advanced, the previous appearance stays attached.
        if (!incrementAppearance || !incrementRef) {
            this.appearance = appearance;
        }

    }

    public final void resume() {
        paused = false;
    }

    /**
     * Loop mode 1 means one shot; this method does not interpret any other value.
     */
    public final boolean isOneShot() {
        return loopMode == 1;
    }

    /**
     * An explicit anchor wins over the one taken from the first touch; both may be null before any
     * drawing.
     */
    public final PointF getAnchor() {
        return anchorPoint != null ? anchorPoint : defaultAnchor;
    }

    public final boolean isVisibleFlag() {
        return visible;
    }

    public final String getKey() {
        return key;
    }

    public final boolean isLocked() {
        return locked;
    }

    public final int getExtraFlags() {
        return extraFlags;
    }

    public final boolean isAlongPath() {
        return alongPath;
    }

    public final int getStartFrame() {
        return startFrame;
    }

    public final int getEndFrame() {
        return endFrame;
    }

    public final boolean hasAppearance() {
        return this.appearance != null;
    }

    public final boolean isShowPath() {
        return showPath;
    }

    public final int getPaddingX() {
        return paddingX;
    }

    public final int getPaddingY() {
        return paddingY;
    }

    /**
     * While drawing, shifts the box so the anchor lands on the last drawn point, which needs at
     * least one point. While playing, shifts it so the path point lands on
     * framePoints[frameIndex], and skips the shift when the index is out of range. Otherwise the
     * stored bounds are returned.
     */
    @Override
    public final RectF getBounds(float factor) {
        RectF bounds = super.getBounds(factor);
        if (drawing) {
            PointF anchorPoint = anchorPointFor(bounds);
            PointF endPoint = (PointF) drawnPoints.get(drawnPoints.size() - 1);
            bounds.offsetTo(endPoint.x * factor - anchorPoint.x, endPoint.y * factor - anchorPoint.y);
        } else if (playing) {
            PointF pathPoint = pathPointFor(bounds);
            if (ValueChecker.allNonNull(framePoints) && framePoints.length > frameIndex) {
                PointF framePoint = framePoints[frameIndex];
                bounds.offsetTo(framePoint.x * factor - pathPoint.x, framePoint.y * factor - pathPoint.y);
            }
        }

        return bounds;
    }

    public final void setEndPoint(PointF point) {
        endPoint = point;
    }

    public final void setPrevName(String prevName) {
        this.prevName = prevName;
    }

    /**
     * Advances by at most one frame per call, once more than frameDelay milliseconds have passed.
     * Returns true only when not drawing, not paused and no longer playing.
     */
    @Override
    public final boolean isActive() {
        boolean active = false;
        if (!drawing && !paused) {
            if (System.currentTimeMillis() - lastFrameTime > frameDelay) {
                frameIndex += stepDirection;
                lastFrameTime = System.currentTimeMillis();
            }

            boolean isFirst = frameIndex == 0;
            boolean isLast = frameIndex == pointCount - 1;
            // Without pingPong the frames run forward and then back, and a pass counts on
            // returning to frame 0, so repeatCount 2 ends after two round trips. With pingPong
            // set, each forward run to the last frame counts as a pass and restarts at 0.
            if (isFirst || isLast) {
                if (isLast && stepDirection > 0) {
                    if (pingPong) {
                        // When repeatCount is 0, repeatsLeft stays at the 1 set by start, so
                        // playback never finishes.
                        if (repeatCount != 0) {
                            --repeatsLeft;
                        }
                        frameIndex = 0;
                    } else {
                        stepDirection *= -1;
                    }
                }

                if (isFirst && stepDirection < 0) {
                    if (repeatCount != 0) {
                        --repeatsLeft;
                    }
                    stepDirection *= -1;
                }

                boolean finished = repeatsLeft == 0;
                if (finished) {

                    playing = false;
                    // A looping sticker tells the annotation service it changed before the
                    // listener runs.
                    if (loop) {
                        List list = new ArrayList();
                        list.add(this);
                        getPdf().getAnnotationService().notifyChanged(list, false, true);
                    }

                    if (finishListener != null) {
                        finishListener.run();
                    }
                }
            }

            if (!playing) {
                active = true;
            }
        }

        return active;
    }

    /**
     * Stops playback without resetting frameIndex or running the finish listener.
     */
    @Override
    public final void stop() {
        playing = false;
    }

    public final void setAnchor(PointF anchor) {
        anchorPoint = anchor;
    }

    /**
     * Tied to playback, not to the visible flag, which isVisibleFlag returns.
     */
    @Override
    public final boolean isVisible() {
        return playing;
    }

    public final boolean isPaused() {
        return paused;
    }

    /**
     * Freezes frame steps in isActive; lastFrameTime is not updated meanwhile, so the first call
     * after resume steps a frame at once.
     */
    public final void pause() {
        paused = true;
    }

    @Override
    public final String getTypeName() {
        return "Sticker";
    }

    /**
     * Subtracted from the along-path heading, and only while drawing.
     */
    public final void setRotationOffset(float offset) {
        this.rotationOffset = offset;
    }

    /**
     * Applies only while drawing; playback uses the startScale to rangeEnd range instead.
     */
    public final void setScaleFactor(float factor) {
        this.scaleFactor = factor;
    }

    @Override
    public final String getStyleKey() {
        return ResourceStrings.imageLabel;
    }

    /**
     * Minimum number of milliseconds between frame steps in isActive.
     */
    public final void setFrameDelay(int delay) {
        this.frameDelay = delay;
    }

    public final void setLoopMode(int mode) {
        this.loopMode = mode;
    }

    public final void setExtraFlags(int flags) {
        this.extraFlags = flags;
    }

    public final void setKey(String key) {
        this.key = key;
    }

    /**
     * A count of 0 means endless playback; any other value is decremented once per pass.
     */
    public final void setRepeatCount(int count) {
        this.repeatCount = count;
    }

    @Override
    public final boolean isFixed() {
        return false;
    }

    public final void setStartScale(int scale) {
        this.startScale = scale;
    }

    @Override
    public final boolean isEditable() {
        return false;
    }

    public final void setEndScale(int scale) {
        this.rangeEnd = scale;
    }

    @Override
    public final boolean isResizable() {
        return false;
    }

    public final void setRotationStart(int angle) {
        this.rotationStart = angle;
    }

    /**
     * Only gates move hits in transformingTypeAt.
     */
    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    @Override
    public final boolean isRotatable() {
        return false;
    }

    public final void setRotationEnd(int angle) {
        this.rotationEnd = angle;
    }

    /**
     * Makes start follow the reference ink path instead of the line from start to end.
     */
    public final void setLocked(boolean locked) {
        this.locked = locked;
    }

    public final void setOpacityStart(int opacity) {
        this.opacityStart = opacity;
    }

    public final void setPingPong(boolean pingPong) {
        this.pingPong = pingPong;
    }

    public final void setOpacityEnd(int opacity) {
        this.opacityEnd = opacity;
    }

    public final void setAlongPath(boolean alongPath) {
        this.alongPath = alongPath;
    }

    public final void setStartFrame(int frame) {
        this.startFrame = frame;
    }

    public final void setHidden(boolean hidden) {
        this.hidden = hidden;
    }

    @Override
    public final boolean isDeletable() {
        return false;
    }

    public final void setEndFrame(int frame) {
        this.endFrame = frame;
    }

    public final void setLoop(boolean loop) {
        this.loop = loop;
    }

    public final void setOpacity(int opacity) {
        this.opacity = opacity;
    }

    public final void setFlipX(boolean flipX) {
        this.flipX = flipX;
    }

    /**
     * Applies at once to the shared stroke paint, creating the paint if needed.
     */
    public final void setPathStrokeWidth(int width) {
        this.strokeWidth = width;
        strokePaintFor().setStrokeWidth(width);
    }

    public final void setFlipY(boolean flipY) {
        this.flipY = flipY;
    }

    public final void setStrokeColor(int color) {
        this.strokeColor = color;
        strokePaintFor().setColor(color);
    }

    public final void setShowPath(boolean show) {
        this.showPath = show;
    }

    public final void setPaddingX(int padding) {
        this.paddingX = padding;
    }

    public final void setPaddingY(int padding) {
        this.paddingY = padding;
    }

}
