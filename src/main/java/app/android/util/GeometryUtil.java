package app.android.util;

import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.List;

/**
 * Stateless helpers for coordinates, rectangles and packed int colours.
 */
public final class GeometryUtil {

    public static double TWO_PI = Math.PI * 2;

    /**
     * A helper method to convert radians to degrees
     * @param radians
     * @return The angle in degrees
     */
    public static double toDegrees(double radians) {
        // Example: PI / 2 gives 90.0.
        return 180.0 * radians / Math.PI;
    }

    /**
     * @param angle
     * @param x
     * @return The length of the side opposite the given angle in the right triangle formed
     *  by the given angle and the value of x as the side adjacent to the angle.
     */
    private static float scaleByAngle(double angle, float x) {
        // This is x * tan(angle). Example: angle PI/4 with x = 10 gives 10. Near PI/2 the cosine
        // nears 0 and the result grows without bound.
        return (x / (float)Math.cos(angle)) * (float)Math.sin(angle);
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        float x = x2 - x1;
        float y = y2 - y1;
        // Euclidean length. Example: (0,0) to (3,4) gives 5.
        return (float) Math.sqrt( x*x + y*y );
    }

    public static float distance(PointF p1, PointF p2) {
        return distance(p1.x, p1.y, p2.x, p2.y);
    }

    public static float diagonalRatio(RectF r1, RectF r2) {
        float r1Diag = distance(r1.left, r1.top, r1.right, r1.bottom);
        float r2Diag = distance(r2.left, r2.top, r2.right, r2.bottom);

        // If r1 has zero width and height, the float division gives Infinity or NaN instead of
        // throwing.
        return r2Diag / r1Diag;
    }

    public static int alpha(int packedRGBA) {
        // The mask after the signed shift keeps the result in 0..255, even when the top bit is
        // set.
        return (packedRGBA >> 24) & 0xFF;
    }

    public static int withAlpha(int packedRGBA, int alpha) {
        return (alpha << 24) | (packedRGBA & 0x00FFFFFF);
    }

    public static int red(int packedRGBA) {
        return (packedRGBA >> 16) & 0xFF;
    }

    public static int green(int packedRGBA) {
        return (packedRGBA >> 8) & 0xFF;
    }

    public static int blue(int packedRGBA) {
        return packedRGBA & 0xFF;
    }

    public static int rgb(int r, int g, int b) {
        // No alpha bits are set, so the result has alpha 0. Example: rgb(255, 0, 0) is 0x00FF0000.
        return ((r << 16) | (g << 8) | b);
    }

    public static int argb(int a, int r, int g, int b) {
        // Components are not masked, so each must be in 0..255 or it spills into the neighbouring
        // byte.
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    /**
     * Measures the width of every character between start and end, one by one.
     *
     * @return the number of measured characters
     */
    public static int measureTextWidths(Paint paint, final String text, final int start, final int end, final float[] widths) {
        // widths, if given, needs room for end - start entries. A null widths only counts the
        // characters.
        final int NUM_CHARS = end-start;
        float[] chars = new float[1];

        // Each UTF-16 char is measured on its own, one getTextWidths call per char.
        for(int i = start; i < end; i++) {
            paint.getTextWidths(text, i, 1 + i, chars);
            if(widths != null) {
            	widths[i-start] = chars[0];
            }
        }

        return NUM_CHARS;
    }

    public static int measureText(Paint paint, final String text, float[] chars) {
        return measureTextWidths(paint, text, 0, text.length(), chars );
    }

    /**
     * Projects the given point onto the line through a and b.
     */
    public static PointF projectPoint(PointF a, PointF b, PointF point) {
        PointF pointOnLine = new PointF();

        float AP_x =  (point.x - a.x); // Vector from A to P
        float AP_y =  (point.y - a.y);
        float AB_x =  (b.x - a.x); // Vector from A to B
        float AB_y =  (b.y - a.y);

        // a and b coincide, so there is no line; a itself is returned.
        if(AB_x == 0f && AB_y == 0f) {
            pointOnLine.x = a.x;
            pointOnLine.y = a.y;
        } else {
            float ab2 = AB_x*AB_x + AB_y*AB_y;         // Magnitude of AB reqd for dot product
            float ap_ab = AP_x*AB_x + AP_y*AB_y;       // Dot product of AP and AB
            // t is not clamped, so the result can lie beyond a or b. Example: a=(0,0), b=(10,0),
            // point=(3,5) gives (3,0).
            float t = ap_ab / ab2;                     // The normalized distance from a to the closest point
            pointOnLine.x = a.x + AB_x*t;
            pointOnLine.y = a.y + AB_y*t;
        }

        return pointOnLine;
    }

    /**
     * Intersects the line through pt1 and pt2 with the ray that leaves origin at the given angle.
     */
    public static PointF findIntersectionByAngle(final PointF pt1, final PointF pt2, PointF origin, double angle) {
        PointF start;
        PointF end;

        // When both points are right of the origin, start is the one farther right; otherwise it
        // is the one farther left.
        if(pt1.x > origin.x && pt2.x > origin.x) {
            if(pt1.x > pt2.x) {
                start = pt1;
                end = pt2;
            } else {
                start = pt2;
                end = pt1;
            }
        } else {
            if(pt1.x < pt2.x) {
                start = pt1;
                end = pt2;
            } else {
                start = pt2;
                end = pt1;
            }
        }
        // rayEnd is placed on the ray at start.x, with y offset tan(angle) * dx from the origin.
        float rayEndX = start.x;
        float a = scaleByAngle(angle, rayEndX - origin.x);

        PointF rayEnd = new PointF(rayEndX, origin.y + a);
        PointF intersection = lineIntersection(pt1, pt2, origin, rayEnd);
        // A null result means the lines are parallel, or start.x equals origin.x so the ray
        // collapsed to the origin; the other point's x is tried instead. Null is returned if both
        // fail.
        if(intersection == null) {
            rayEndX = end.x;
            a = scaleByAngle(angle, rayEndX - origin.x);
            rayEnd = new PointF(rayEndX, origin.y + a);
            intersection = lineIntersection(pt1, pt2, origin, rayEnd);
        }
        return intersection;
    }

    /**
     * This method returns the intersection point between the two lines L1 and L2, each given
     * by two of its points. If the lines are parallel then this method returns null.
     * 
     * @param end1P1
     * @param end1P2
     * @param end2P1
     * @param end2P2
     * @return the PointF that represents the intersection or null which 
     * indicates that the two lines do not intersect.
     */
    public static PointF lineIntersection(PointF end1P1, PointF end1P2, PointF end2P1, PointF end2P2) {
        PointF result = new PointF();

        // Each line is written as A*x + B*y + C = 0 through its two points.
        float A1 = end1P2.y-end1P1.y;
        float B1 = end1P1.x-end1P2.x;
        float C1 = end1P2.x*end1P1.y - end1P1.x*end1P2.y;

        float A2 = end2P2.y-end2P1.y;
        float B2 = end2P1.x-end2P2.x;
        float C2 = end2P2.x*end2P1.y-end2P1.x*end2P2.y;

        float delta = A1*B2 - A2*B1;
        // The test is for exact zero. Coincident lines also return null, and nearly parallel lines
        // give very distant points.
        if(delta == 0) {
            return null; //the lines are parallel
        }

        // This is Cramer's rule. Example: (0,0)-(2,2) crossed with (0,2)-(2,0) gives delta -8 and
        // the point (1,1).
        result.x = (B1*C2 - B2*C1) / delta;
        result.y = (A2*C1 - A1*C2) / delta;
        return result;
    }


    /**
     * Assuming that there is a given area with given containerWidth and containerHeight find
     * a point that we are supposed to align the given rect at so that if the rect is contained
     * inside the given area at the returned point and is completely visible then it looks as if it
     * is at the center of the given area.
     *
     * This works even when the given rect is larger than the given area.
     *
     * @param rect
     * @param containerWidth
     * @param containerHeight
     * @return
     */
    public static PointF centerRectOffset( final RectF rect, final float containerWidth, final float containerHeight) {
        PointF point = new PointF( );

        // Example: width 40 in a container 100 wide gives x = 30.
        if ( rect.width( ) <= containerWidth ) {
            point.x = ( containerWidth / 2 ) - ( rect.width() / 2 );
        } else {
            // A wider rect keeps its position unless that leaves a gap at an edge; then it is
            // moved flush to that edge.
            if (rect.left > 0) { //the rect left edge is inside the area so align it to the left
                point.x = 0;
            } else if(rect.left + rect.width() < containerWidth) {
                point.x = containerWidth - rect.width();
            } else {
                point.x = rect.left;
            }
        }

        if ( rect.height( ) <= containerHeight ) {
            point.y = ( containerHeight / 2 ) - ( rect.height() / 2 );
        } else {
            if (rect.top > 0) {
                point.y = 0;
            } else if(rect.top + rect.height() < containerHeight) {
                point.y = containerHeight - rect.height();
            } else {
                point.y = rect.top;
            }
        }

        return point;
    }

    /**
     *
     * @param rect
     * @return a new rectangle that is bigger by 1 Pixel in each direction.
     */
    public static Rect inflateRect(Rect rect) {
        // Width and height each grow by 2.
        return new Rect(rect.left-1, rect.top-1, rect.right+1, rect.bottom+1);
    }

    public static RectF inflateRectF(RectF rect, float delta) {
        return new RectF(rect.left-delta, rect.top-delta, rect.right + delta, rect.bottom + delta);
    }

    public static RectF scaleRect(RectF r, PointF prevFactor, PointF newFactor) {
        // prevFactor components must be non-zero. Example: left 10, prev 2, new 3 gives 15.
        return new RectF(r.left * newFactor.x / prevFactor.x,
                r.top * newFactor.y / prevFactor.y,
                r.right * newFactor.x / prevFactor.x,
                r.bottom * newFactor.y / prevFactor.y);
    }

    /**
     * Take the given mid point in the given source rect and transform it so that it is
     * in the destination rect. Also multiply the source rectangle dimensions with multFactor
     * to get the new dimensions of the destination rect.
     *
     * @param source
     * @param mid
     * @param dest
     * @param multFactor
     * @return
     */
    public static RectF transformRect(final RectF source, final PointF mid, final PointF dest, final float multFactor) {

        //SOURCE
        float source_width = source.right - source.left;
        float source_height = source.bottom - source.top;

        // mid's relative position in source is kept in the result. Source must have non-zero width
        // and height.
        float ratio_w = (mid.x - source.left) / source_width;
        float ratio_h = (mid.y - source.top) / source_height;

        //SCALED SOURCE
        float scaled_source_width = source_width * multFactor;
        float scaled_source_height = source_height * multFactor;

        // Example: source (0,0,100,50), mid (25,25), dest (200,200), multFactor 2 gives
        // (150,150,350,250).
        float scaled_source_left = dest.x - scaled_source_width * ratio_w;
        float scaled_source_top = dest.y - scaled_source_height * ratio_h;

        RectF scaled_source = new RectF( scaled_source_left,
                scaled_source_top,
                scaled_source_left + scaled_source_width,
                scaled_source_top + scaled_source_height);
        return scaled_source;
    }

    /**
     * @return the smallest rect containing all the given points, or null if there are none
     */
    public static RectF boundingRect(List pts) {
        RectF bounds = null;

        if(ValueChecker.isEmpty(pts) ) {
            return bounds;
        }

        // Bounds start inverted so the first point sets every side. A single point gives a
        // zero-size rect. Every element must be a PointF.
        bounds = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for(int i=0; i < pts.size(); i++) {
            PointF pt = (PointF)pts.get(i);
            if(pt.x < bounds.left) {
                bounds.left = pt.x;
            }
            if(pt.x > bounds.right) {
                bounds.right = pt.x;
            }
            if(pt.y < bounds.top) {
                bounds.top = pt.y;
            }
            if(pt.y > bounds.bottom) {
                bounds.bottom = pt.y;
            }
        }

        return bounds;
    }

    /**
     * Samples numSamples evenly spaced positions and tangents along the path. A null list
     * means that kind of value is not collected.
     */
    public static void samplePath(Path path, int numSamples, List points, List tangents) {
        PathMeasure pm = new PathMeasure(path, false);
        float pathLength = pm.getLength();

        float[] xy = (points == null) ? null : new float[2];
        float[] tan = (tangents == null) ? null : new float[2];

        // The samples include both path ends. Example: length 100 with 5 samples gives steps of 25
        // at 0, 25, 50, 75, 100. numSamples 1 divides by zero.
        float stepSize = pathLength / (numSamples - 1);
        for(int i=0; i < numSamples; i++) {
            // Results are appended to the given lists, which are not cleared first.
            pm.getPosTan(i * stepSize, xy, tan);
            if(xy != null) {
                points.add(new PointF(xy[0], xy[1]));
            }
            if(tan != null) {
                tangents.add(new PointF(tan[0], tan[1]));
            }
        }
    }

    public static PointF midpoint(float x1, float y1, float x2, float y2){
      // Example: (2,4) and (6,10) give (4,7).
      return new PointF((x2 - x1) / 2 + x1, (y2 - y1) / 2 + y1);
    }

    public static PointF midpoint(PointF a, PointF b) {
        float x, y;
        x = b.x - a.x;
        y = b.y - a.y;
        PointF pointOnLine = new PointF();
        pointOnLine.x = a.x + x * 0.5f;
        pointOnLine.y = a.y + y * 0.5f;
        return pointOnLine;
    }

    /**
     * Assuming that there is a given larger container rectangle and a rect to be aligned inside the
     * container, return a point that represents the point inside this container where the given
     * rect could be positioned so that (a) if possible its center coincides with the center of the
     * container and (b) if not possible then its left / right edge coincides with the left / right edge
     * of the container that works as the boundary of the view port. Basically it will try to keep the rect
     * inside the view port.
     *
     * @param rect
     * @param container
     * @return
     */
    public static PointF alignRectInside( final RectF rect, final RectF container ) {
        PointF point = new PointF( );

        // This mirrors centerRectOffset, but uses the container's own edges instead of 0 and the
        // container size.
        if ( rect.width( ) <= container.width( ) ) {
            point.x = container.centerX( ) - rect.width( ) / 2;
        } else {
            if( rect.left > container.left ) {
                point.x = container.left; //align left edge
            } else if ( rect.right < container.right ) {
                point.x = container.right - rect.width( ); //align right edge
            } else {
                point.x = rect.left; //already aligned so take the left
            }
        }

        if ( rect.height( ) <= container.height( ) ) {
            point.y = container.centerY( ) - rect.height( ) / 2;
        } else {
            if ( rect.top > container.top ) {
                point.y = container.top; //align top edge
            } else if ( rect.bottom < container.bottom ) {
                point.y = container.bottom - rect.height( ); //align bottom edge
            } else {
                point.y = rect.top; //already aligned so take the top edge
            }
        }

        return point;
    }

    public static RectF scaleRectAroundCenter(RectF rect, float scale) {
        // Half the size change goes to each side. Example: width 100 at scale 1.5 gives deltaW 25.
        // A scale below 1 shrinks the rect.
        float deltaW = ((rect.width() * scale) - rect.width()) / 2;
        float deltaH = ((rect.height() * scale) - rect.height() )/ 2;
        return new RectF(rect.left - deltaW, rect.top - deltaH, rect.right + deltaW, rect.bottom + deltaH);
    }

    public static float fitScale( float w1, float h1, float w2, float h2) {
        float scale;
        float w2_scaled = w2 / w1;
        float h2_scaled = h2 / h1;

        // The smaller of the two ratios is chosen, so w1 x h1 scaled fits inside w2 x h2. Example:
        // 200x100 into 100x100 gives 0.5.
        if(w2_scaled > h2_scaled) {
            scale = h2 / h1;
        } else {
            scale = w2 / w1;
        }
        return scale;
    }


    public static float fitScaleRect(RectF r1, RectF r2) {
        return fitScale( r1.width(), r1.height(), r2.width(), r2.height() );
    }

    /**
     * Multiply all the corners of the given {@link RectF} with the given value. The multiplication is
     * done in place meaning that the given {@link RectF} value is modified so no new {@link RectF} instance
     * is created here.
     *
     * @param rect
     * @param magnitude
     */
    public static void scaleRectInPlace(RectF rect, float magnitude) {
        // Scaling is about (0,0), not the rect centre, so the rect moves as well as resizes.
        rect.left *= magnitude;
        rect.top *= magnitude;
        rect.right *= magnitude;
        rect.bottom *= magnitude;
    }

    /**
     * This method returns 0 if int value is zero, otherwise returns
     * either 1 or -1
     * @param value
     * @return
     */
    public static int sign(int value) {
        return (value != 0) ? (value / Math.abs(value)) : value;
    }
}
