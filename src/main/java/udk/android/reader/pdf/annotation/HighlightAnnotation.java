/*
 * Draws text-markup highlights as rounded bars over selected text. When selections are set, each
 * selection's PDF points are converted to device points at zoom 1 and turned into a path in a
 * local frame. The path is a bar as long as the selection's first edge and as tall as its second,
 * trimmed at top and bottom, with ovals at both ends; it is stored with its origin and angle. draw
 * replays the stored paths with the shared paint, which uses DARKEN blending.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.selection.TextSelection;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;

/**
 * Highlight Annotation
 */
public class HighlightAnnotation extends MarkupAnnotation {

    private List highlightPaths;

    public HighlightAnnotation(final PDF pdf, final int pageNum, final double[] pdfPts, final List sels) {
        super(pdf, pageNum, pdfPts, sels);

        // BlendMode
        getPaint().setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));
    }

    @Override
    public final boolean canResize() {
        return false;
    }

    @Override
    public final void setSelections(List sels) {
        super.setSelections(sels);

        // build highlight paths
        if (sels != null) {
            // Rebuilt from scratch on each call; a null list leaves the previous paths in place.
            List highlightPaths = new ArrayList();

            Iterator iter = sels.iterator();
            while (iter.hasNext()) {
                TextSelection sel = (TextSelection) iter.next();

                double[] selPdfPts = sel.getPdfPts();
                int[] pts0 = getPdf().devPts(getPageNumber(), 1.0f, selPdfPts);
                PointF p10 = new PointF(pts0[0], pts0[1]);
                PointF p20 = new PointF(pts0[2], pts0[3]);
                PointF p30 = new PointF(pts0[4], pts0[5]);

                // The bar's angle, length and height come from the selection's corners: the first
                // to second point gives the direction and length, and the first to third gives the
                // height.
                double angle0 = Math.atan2(p20.y - p10.y, p20.x - p10.x);
                float width = GeometryUtil.distance(p10, p20);
                float height = GeometryUtil.distance(p10, p30);

                // Example: height 20 trims 1 from each side, so the rect spans 1 to 19. The radius
                // is 18/4 = 4.5, giving end ovals 9 wide and 18 tall, centred on the bar's ends.
                RectF rectangle = new RectF(0, 0 + height / 10f / 2f, width, height - height / 10f / 2f);
                float radius = rectangle.height() / 4f;
                RectF leftSemicircle = new RectF(rectangle.left - radius, rectangle.top, rectangle.left + radius, rectangle.bottom);
                RectF rightSemicircle = new RectF(rectangle.right - radius, rectangle.top, rectangle.right + radius, rectangle.bottom);

                Path path = new Path();
                path.addRect(rectangle, Path.Direction.CW);
                path.addOval(leftSemicircle, Path.Direction.CW);
                path.addOval(rightSemicircle, Path.Direction.CW);

                UnderlineSegment pathgroup = new UnderlineSegment(this);
                pathgroup.setAngle((float) GeometryUtil.toDegrees(angle0));
                pathgroup.setX(p10.x);
                pathgroup.setY(p10.y);
                pathgroup.setPath(path);
                highlightPaths.add(pathgroup);
            }
            this.highlightPaths = highlightPaths;
        }
    }

    @Override
    public final boolean isTextMarkup() {
        return true;
    }

    @Override
    public final String getSubtype() {
        return "Highlight";
    }

    @Override
    public final String getLabel() {
        return ResourceStrings.highlightLabel;
    }

    @Override
    public final void draw(Canvas canvas, float zoom) {
        List sels = getSelections();
        // Stored paths are drawn only while selections exist.
        if (!ValueChecker.isEmpty(sels)) {
            Paint paint = getPaint();

            Iterator<UnderlineSegment> iter = highlightPaths.iterator();
            while (iter.hasNext()) {
                UnderlineSegment pathgroup = iter.next();

                canvas.save();
                // The origin is scaled by zoom before the canvas scale, so each path keeps its
                // zoom-1 coordinates and is then rotated about its own origin.
                canvas.translate(pathgroup.getX() * zoom, pathgroup.getY() * zoom);
                canvas.scale(zoom, zoom);
                canvas.rotate(pathgroup.getAngle());
                canvas.drawPath(pathgroup.getPath(), paint);
                canvas.restore();
            }
        }
    }
}
