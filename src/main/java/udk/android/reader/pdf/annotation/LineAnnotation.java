/*
 * Represents a straight line annotation with an optional decoration at each end. The endpoints are
 * kept twice: points holds page coordinates, and startPoint/endPoint hold device units at scale 1.
 * setPoints derives the device endpoints from the page points, while the endpoint setters clear
 * points so getPoints recomputes it through pgPts. During creation, initBounds puts both ends at
 * the touch point, setBottomRight drags the end, and normalizeBounds gives a line with no length a
 * visible length. draw scales the canvas by the view scale, draws the line and asks drawArrowHead
 * to decorate each end. The static helpers map style names to resource labels and back.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import org.w3c.dom.Element;

import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;

public class LineAnnotation extends ShapeAnnotation {
   private double[] points;
   private PointF startPoint;
   private PointF endPoint;
   private String headStyle;
   private String tailStyle;

   
   public LineAnnotation(PDF pdf, int i, double[] bounds, double[] linePoints, String headStyle, String tailStyle) {
      super(pdf, i, bounds);
      this.setPoints(linePoints);
      this.headStyle = headStyle;
      this.tailStyle = tailStyle;
      Paint strokePaint = super.getStrokePaint();
      strokePaint.setStrokeJoin(Paint.Join.ROUND);
      strokePaint.setStrokeCap(Paint.Cap.ROUND);
   }

   /**
    * Maps a style name to its display label and returns null for any other name; toStyleName is
    * the reverse.
    */
   public static String toStyleResource(String style) {
      String ret = null;
      if("None".equals(style)) {
         ret = ResourceStrings.lineEndNoneLabel;
      } else if("Square".equals(style)) {
         ret = ResourceStrings.lineEndRectangleLabel;
      } else if("Circle".equals(style)) {
         ret = ResourceStrings.lineEndOvalLabel;
      } else if("OpenArrow".equals(style)) {
         ret = ResourceStrings.lineEndArrowLabel;
      }
      return ret;
   }

   /**
    * Decorates startPoint, oriented by the direction toward endPoint. Sizes are 6 line widths in
    * the unscaled canvas units, and "None" or an unknown style draws nothing.
    */
   private void drawArrowHead(Canvas canvas, String style, PointF startPoint, PointF endPoint) {
      if("OpenArrow".equals(style)) {
         canvas.save();
         // The two arms lie 30 degrees either side of the line, pointing back toward the other
         // end. For example, a line heading right (angle 0) gets arms at -30 and +30 degrees, each
         // 6 line widths long.
         float angle = (float)GeometryUtil.toDegrees(Math.atan2((double)(endPoint.y - startPoint.y), (double)(endPoint.x - startPoint.x)));
         canvas.translate(startPoint.x, startPoint.y);
         canvas.rotate(angle - 30.0F);
         canvas.drawLine(0.0F, 0.0F, this.getLineWidth() * 6.0F, 0.0F, super.getStrokePaint());
         canvas.rotate(60.0F);
         canvas.drawLine(0.0F, 0.0F, this.getLineWidth() * 6.0F, 0.0F, super.getStrokePaint());
         canvas.restore();
      } else if("Circle".equals(style)) {
         // The diameter is 6 line widths, and the fill's radius is half a line width smaller so it
         // sits inside the stroke. For example, width 2 gives a stroke radius of 6 and a fill
         // radius of 5.
         float radius = this.getLineWidth() * 6.0F / 2.0F;
         if(super.isFilled()) {
            canvas.drawCircle(startPoint.x, startPoint.y, radius - this.getLineWidth() / 2.0F, super.getFillPaint());
         }

         canvas.drawCircle(startPoint.x, startPoint.y, radius, super.getStrokePaint());
      } else if("Square".equals(style)) {
         float halfSize = this.getLineWidth() * 6.0F / 2.0F;
         // A square of side 6 line widths centred on the end; any fill is inset by half a line
         // width, as with the circle.
         RectF rect = new RectF(startPoint.x - halfSize, startPoint.y - halfSize, startPoint.x + halfSize, startPoint.y + halfSize);
         if(super.isFilled()) {
            canvas.drawRect(GeometryUtil.inflateRectF(rect, -(this.getLineWidth() / 2.0F)), super.getFillPaint());
         }

         canvas.drawRect(rect, super.getStrokePaint());
      }

   }

   public static String toStyleName(String style) {
      String ret = null;
      if(ResourceStrings.lineEndNoneLabel.equals(style)) {
         ret = "None";
      } else if(ResourceStrings.lineEndRectangleLabel.equals(style)) {
         ret = "Square";
      } else if(ResourceStrings.lineEndOvalLabel.equals(style)) {
         ret = "Circle";
      } else if(ResourceStrings.lineEndArrowLabel.equals(style)) {
         ret = "OpenArrow";
      }

      return ret;
   }

   public static final String[] getStyleNames() {
      return new String[]{"None", "OpenArrow", "Square", "Circle"};
   }
   
   /**
    * Locked lines return null. The start head is tested first, so when both ends are within the
    * handle radius (a very short line), START_HEAD wins. Otherwise a point inside the bounds means
    * MOVE. Distances are compared in view pixels, since the endpoints are scaled by scale.
    */
   @Override
   public final Annotation.TransformingType hitTestHandle(PointF point, float scale) {
      Annotation.TransformingType annoType = null;
      if(!super.isLocked()) {
         float dist = this.getHandleRadius();
         RectF bounds = super.computeBounds(scale);
         if(this.isTransformable()) {
            if(GeometryUtil.distance(point, this.getStartPointScaled(scale)) <= dist) {
               annoType = Annotation.TransformingType.START_HEAD;
            } else if(GeometryUtil.distance(point, this.getEndPointScaled(scale)) <= dist) {
               annoType = Annotation.TransformingType.END_HEAD;
            }
         }

         if(annoType == null && this.isMovable() && bounds.contains(point.x, point.y)) {
            annoType = Annotation.TransformingType.MOVE;
         }
      }

      return annoType;
   }

   @Override
   public final void draw(Canvas canvas, float scale) {
      if(this.startPoint != null && this.endPoint != null) {
         canvas.save();
         // The endpoints are in scale-1 units, so scaling the canvas also scales the line width
         // and the end decorations.
         canvas.scale(scale, scale);
         canvas.drawLine(this.startPoint.x, this.startPoint.y, this.endPoint.x, this.endPoint.y, super.getStrokePaint());
         this.drawArrowHead(canvas, this.headStyle, this.startPoint, this.endPoint);
         // The arguments are swapped so the tail decoration sits at endPoint and faces back toward
         // the start.
         this.drawArrowHead(canvas, this.tailStyle, this.endPoint, this.startPoint);
         canvas.restore();
      }

   }

   public final void setStartPoint(PointF point) {
      // A new PointF is stored, so later changes to the caller's point have no effect here. points
      // is cleared, so it is recomputed from the endpoints.
      this.startPoint = new PointF(point.x / 1.0F, point.y / 1.0F);
      this.points = null;
   }

   @Override
   public final void writeXml(AnnotationService annotationService, Element element) {
      super.writeXml(annotationService, element);
      // Uses the stored points, or points computed from the current endpoints.
      double[] pts = this.getPoints();
      // Written as "x,y". For example, points {72.0, 100.5, ...} give start="72.0,100.5".
      element.setAttribute("start", String.valueOf(pts[0]) + "," + pts[1]);
      element.setAttribute("end", String.valueOf(pts[2]) + "," + pts[3]);
      element.setAttribute("head", this.headStyle);
      element.setAttribute("tail", this.tailStyle);
   }

   /**
    * Requires both endpoints when points is null. Endpoints are truncated to int before pgPts, so
    * fractional device positions are lost.
    */
   public final double[] getPoints() {
      if(this.points != null) {
         return this.points;
      } else {
         int[] pts = new int[]{(int)this.startPoint.x, (int)this.startPoint.y, (int)this.endPoint.x, (int)this.endPoint.y};
         
         return super.getPdf().pgPts(super.getPage(), 1.0F, pts );
      }
   }

   @Override
   public final void initBounds(float x, float y, float scale) {
      super.initBounds(x, y, scale);
      // Both ends start at the touch point, giving a line of no length until setBottomRight moves
      // the end.
      this.startPoint = new PointF(x / scale, y / scale);
      this.endPoint = new PointF(x / scale, y / scale);
   }

   public final void setEndPoint(PointF point) {
      // Stores a copy of the point and clears points, in the same way as setStartPoint.
      this.endPoint = new PointF(point.x / 1.0F, point.y / 1.0F);
      this.points = null;
   }

   /**
    * A null array leaves the current endpoints unchanged. Otherwise the four page values are
    * converted at scale 1 into new start and end points.
    */
   public final void setPoints(double[] points) {
      this.points = points;
      if(this.points != null) {
         int[] devPts = super.getPdf().devPts(super.getPage(), 1.0F, points);
         this.startPoint = new PointF(devPts[0], devPts[1]);
         this.endPoint = new PointF(devPts[2], devPts[3]);
      }
   }

   public final String getHeadStyle() {
      return this.headStyle;
   }

   @Override
   public final void setBottomRight(float x, float y, float scale) {
      super.setBottomRight(x, y, scale);
      // While dragging, only the end follows the touch and the start stays where initBounds put
      // it.
      this.endPoint = new PointF(x / scale, y / scale);
   }

   public final String getTailStyle() {
      return this.tailStyle;
   }

   @Override
   public final void normalizeBounds(float x, float y, float scale) {
      super.normalizeBounds(x, y, scale);
      // A tap without a drag leaves both ends equal, so the end is moved to the bottom-right
      // corner of the bounds at scale 1 and the line gets a visible length.
      if(this.startPoint.x == this.endPoint.x && this.startPoint.y == this.endPoint.y) {
         RectF rect = super.computeBounds(1.0F);
         this.endPoint = new PointF(rect.right, rect.bottom);
      }

   }

   /**
    * Returns a new point on every call, so callers cannot change the stored endpoint.
    */
   public final PointF getStartPointScaled(float scale) {
      return new PointF(this.startPoint.x * scale, this.startPoint.y * scale);
   }

   @Override
   public final String getTypeName() {
      return "Line";
   }

   public final PointF getEndPointScaled(float scale) {
      return new PointF(this.endPoint.x * scale, this.endPoint.y * scale);
   }

   @Override
   public final String getIconKey() {
      return ResourceStrings.lineLabel;
   }

   public final void setHeadStyle(String style) {
      this.headStyle = style;
   }

   public final void setTailStyle(String style) {
      this.tailStyle = style;
   }
}
