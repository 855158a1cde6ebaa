/*
 * Draws a strike-through bar across each selected text run. setSelections converts each
 * selection's points to device coordinates at scale 1 and stores a thin rectangle, with its origin
 * and angle, as a segment. draw replays those segments, so it relies on setSelections having run
 * with non-null selections.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.selection.TextSelection;
import udk.android.reader.resource.ResourceStrings;

public class StrikeOutAnnotation extends MarkupAnnotation {
    /**
     * Segments in unscaled device coordinates, rebuilt on each call of setSelections with non-null
     * selections.
     */
    private List strikeSegments;

    public StrikeOutAnnotation(PDF pdf, int page, double[] pdfPts, List selections) {
        super(pdf, page, pdfPts, selections);
    }

    @Override
    public final void draw(Canvas canvas, float scale) {
        List selections = getSelections();
        if (!ValueChecker.isEmpty(selections)) {
            Paint paint = this.getPaint();
            Iterator iterator = this.strikeSegments.iterator();

            while (iterator.hasNext()) {
                UnderlineSegment segment = (UnderlineSegment) iterator.next();
                canvas.save();
                // Translating by the scaled origin before scaling keeps the position in view
                // pixels, while the path and rotation stay in unscaled units.
                canvas.translate(segment.getX() * scale, segment.getY() * scale);
                canvas.scale(scale, scale);
                canvas.rotate(segment.getAngle());
                canvas.drawPath(segment.getPath(), paint);
                canvas.restore();
            }
        }

    }

    @Override
    public final void setSelections(List selections) {
        super.setSelections(selections);
        if (selections != null) {
            List segments = new ArrayList();
            for (Object selObj : selections) {
                TextSelection textSelection = (TextSelection) selObj;
                // The first six device values are read as the origin, the end and the left-bottom
                // corner; the angle runs from the origin to the end.
                double[] pdfPts = textSelection.getPdfPts();
                int[] devPts = getPdf().devPts(this.getPage(), 1.0f, pdfPts);
                PointF origin = new PointF(devPts[0], devPts[1]);
                PointF end = new PointF(devPts[2], devPts[3]);
                PointF leftBottom = new PointF(devPts[4], devPts[5]);
                double angle = Math.atan2(end.y - origin.y, end.x - origin.x);
                float width = GeometryUtil.distance(origin, end);
                float height = GeometryUtil.distance(origin, leftBottom);
                // The bar is a tenth of the line height and is centered in it: a height of 20
                // gives a bar from y 9 to y 11 across the full width.
                float thickness = height / 10f;
                RectF segRect = new RectF(0f, height / 2f - thickness / 2f, width, height / 2f + thickness / 2f);
                Path segPath = new Path();
                segPath.addRect(segRect, Path.Direction.CW);
                // UnderlineSegment is used here only to hold the origin, angle and path.
                UnderlineSegment underlineSeg = new UnderlineSegment(this);
                underlineSeg.setAngle((float) GeometryUtil.toDegrees(angle));
                underlineSeg.setX(origin.x);
                underlineSeg.setY(origin.y);
                underlineSeg.setPath(segPath);
                segments.add(underlineSeg);
            }
            strikeSegments = segments;
        }
    }

    @Override
    public final boolean isMultiLine() {
        return true;
    }

    @Override
    public final String getTypeName() {
        return "StrikeOut";
    }

    @Override
    public final String getStyleKey() {
        return ResourceStrings.strikeOutLabel;
    }

    @Override
    public final boolean isFixed() {
        return false;
    }
}
