/*
 * Implements a freehand ink annotation that records strokes live and supports undo and redo. Each
 * stroke is a flat list of Integer x,y pairs in device units multiplied by scale, and paths holds
 * one smoothed Path per visible stroke for drawing, bounds and hit tests. strokeIndex marks the
 * last visible stroke; strokes after it are undone ones that redo can restore, and starting a new
 * stroke or calling getStrokes discards them. Strokes loaded from page points go into sourcePoints
 * and are turned into paths by toPaths. writeXml saves sourcePoints, or else the visible strokes
 * converted to page points. All reads and writes of strokes, paths and strokeIndex happen under
 * lock.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;
import udk.android.util.xml.XmlUtil;

public class InkAnnotation extends PolyShapeAnnotation {
   /**
    * One Path per visible stroke, in the same multiplied units as strokes.
    */
   private List paths;
   private boolean debugMode;
   private String label;
   /**
    * Guards strokes, paths and strokeIndex, which the drawing and touch-handling methods all use.
    */
   private Object lock;
   // strokes are stored as integer coordinates multiplied by this factor
   private float scale;
   private Paint paint;
   /**
    * Each entry is a List of Integer values laid out x0, y0, x1, y1 and so on.
    */
   private List strokes;
   /**
    * Page-space point arrays given to setStrokes; writeXml prefers them over the recorded strokes.
    */
   private List sourcePoints;
   /**
    * Index of the last visible stroke, or -1 when there is none. The entries above it are kept for
    * redo.
    */
   private int strokeIndex;

   public InkAnnotation(PDF pdf, int i, double[] doubles, boolean editable) {
      super(pdf, i, doubles);
      this.lock = new Object();
      this.scale = 100.0F;
      super.setEditable(editable);
      // Starts with an empty history: no strokes, strokeIndex -1 and no paths.
      this.setStrokes((List)null);
      // Flag 1 is Paint.ANTI_ALIAS_FLAG. Round joins and caps make the quadratic segments meet
      // smoothly.
      this.paint = new Paint(1);
      this.paint.setStyle(Paint.Style.STROKE);
      this.paint.setStrokeJoin(Paint.Join.ROUND);
      this.paint.setStrokeCap(Paint.Cap.ROUND);
   }

   /**
    * Rebuilds paths from strokes 0..strokeIndex, so the paths match the history after undo or
    * redo; when strokeIndex is -1, paths becomes empty.
    */
   private void rebuildPaths() {
      synchronized(this.lock) {         
         List paths = new ArrayList();       
         for(int i = 0; i < this.strokeIndex + 1; i++) {
            List stroke = (List)this.strokes.get(i);
            Path path = new Path();
            int strokeSize = stroke.size() / 2;
            path.moveTo((float)((Integer)stroke.get(0)).intValue(), (float)((Integer)stroke.get(1)).intValue());
            
            // Each earlier point is a control point and each curve ends at the midpoint to the
            // next point. For example, (0,0),(100,0),(100,100) gives moveTo(0,0),
            // quadTo(0,0,50,0), quadTo(100,0,100,50) and finally lineTo(100,100).
            for(int j = 1; j < strokeSize; ++j) {
               float dx = (float)((Integer)stroke.get((j - 1) * 2)).intValue();
               float dy = (float)((Integer)stroke.get((j - 1) * 2 + 1)).intValue();
               path.quadTo(dx, dy, (((Integer)stroke.get(j * 2)).intValue() + dx) / 2.0F, (((Integer)stroke.get(j * 2 + 1)).intValue() + dy) / 2.0F);
            }
            
            path.lineTo((float)((Integer)stroke.get((strokeSize - 1) * 2)).intValue(), (float)((Integer)stroke.get((strokeSize - 1) * 2 + 1)).intValue());         
            paths.add(path);
         }
         
         this.paths = paths;
      }
   }

   /**
    * Builds paths from page-space point arrays with the same midpoint smoothing, after devPts
    * converts them to the multiplied units. Null arrays are skipped, so the result can have fewer
    * paths than entries.
    */
   private List toPaths(List doubles) {
      ArrayList paths = new ArrayList();
      
      for(int i = 0; i < doubles.size(); i++) {
         Path path = new Path();
         double[] pdfPts = (double [])doubles.get(i);
         if(!ValueChecker.isNull(pdfPts)) {
            int[] devPts = this.getPdf().devPts(this.getPage(), this.scale, pdfPts);
            int devPtsLength = devPts.length / 2;
            path.moveTo((float)devPts[0], (float)devPts[1]);
            
            for (int j = 1; j < devPtsLength; j++) {
               float dx = (float) devPts[(j - 1) * 2];
               float dy = (float) devPts[(j - 1) * 2 + 1];
               path.quadTo(dx, dy, (devPts[j * 2] + dx) / 2.0F, (devPts[j * 2 + 1] + dy) / 2.0F);
            }
            
            path.lineTo((float) devPts[(devPtsLength - 1) * 2], (float) devPts[(devPtsLength - 1) * 2 + 1]);
            paths.add(path);
         }
      }
      
      return paths;
   }

   /**
    * Requires strokeIndex >= 0. It removes the stroke at strokeIndex together with the last path,
    * which match when the current stroke is the newest one drawn.
    */
   public final void removeCurrentStroke() {
      synchronized(this.lock) {
         this.strokes.remove(this.strokeIndex);
         this.strokeIndex--;
         this.paths.remove(this.paths.size() - 1);
      }
   }

   @Override
   public final void setTransform(double angle, double[] doubles) {
      super.setTransform(angle, doubles);
      // Copies the current colour into the paint once the transform has been applied, so drawing
      // uses it.
      this.paint.setColor(this.getColor());
   }

   @Override
   public final void draw(Canvas canvas, float scale) {
      canvas.save();
      // Divides by scale to turn the multiplied stroke units back into view pixels. For example,
      // at view scale 2 the factor is 0.02, so a point at 5000 lands at 100 px.
      canvas.scale(scale / this.scale, scale / this.scale);
      if(super.getScaleX() != 1.0F || super.getScaleY() != 1.0F) {
         // The bounds are taken at scale so the pivot is in the same units as the paths. The
         // stretch is anchored at the top-left corner, as in computeBounds.
         RectF rect = this.computeBounds(this.scale);
         canvas.scale(super.getScaleX(), super.getScaleY(), rect.left, rect.top);
      }

      if(super.getOffsetX() != 0.0F || super.getOffsetY() != 0.0F) {
         // Offsets are kept in unscaled units, so they are multiplied by scale to match the canvas
         // units at this point.
         canvas.translate(super.getOffsetX() * this.scale, super.getOffsetY() * this.scale);
      }

      synchronized(this.lock) {
         int size = this.paths.size();

         for(int i = 0; i < size; ++i) {
            // A failure drawing one path is logged and the rest are still drawn.
            try {
               canvas.drawPath((Path)this.paths.get(i), this.paint);
            } catch (Exception e1) {
               LogUtil.e(e1);
            }
         }

      }

      canvas.restore();
   }

   public final void setLabel(String label) {
      this.label = label;
   }

   /**
    * Resets the whole history: recorded strokes and redo entries are dropped, and paths are
    * rebuilt from the given page points or left empty.
    */
   public final void setStrokes(List sourcePoints) {
      synchronized(this.lock) {
         this.strokes = new ArrayList();
         this.strokeIndex = -1;
         this.sourcePoints = sourcePoints;
         this.paths = ValueChecker.hasItems(sourcePoints)?this.toPaths(sourcePoints):new ArrayList();
      }
   }

   @Override
   public final void writeXml(AnnotationService annotationService, Element element) {
      super.writeXml(annotationService, element);
      Document document = element.getOwnerDocument();
      // Any existing inklist is removed first, so writing twice does not duplicate gestures.
      Element inkList = XmlUtil.getChildElement(element, "inklist");
      
      if(inkList != null) {
         element.removeChild(inkList);
      }

      inkList = document.createElement("inklist");
      element.appendChild(inkList);
      List gesturePoints = this.sourcePoints;
      
      // With no loaded points, only the visible strokes 0..strokeIndex are converted to page
      // points by pgPts, using the same multiplier they were recorded with.
      if(ValueChecker.isEmpty(gesturePoints) && ValueChecker.hasItems(this.strokes)) {
         gesturePoints = new ArrayList();

         for(int i = 0; i <= this.strokeIndex; ++i) {
            List stroke = (List)this.strokes.get(i);
            int[] strkInts = new int[stroke.size()];

            for(int j = 0; j < stroke.size(); ++j) {
               strkInts[j] = ((Integer)stroke.get(j)).intValue();
            }

            gesturePoints.add(this.getPdf().pgPts(this.getPage(), this.scale, strkInts));
         }
      }

      if(ValueChecker.hasItems(gesturePoints )) {
         Iterator iterator = gesturePoints.iterator();

         while(iterator.hasNext()) {
            double[] strkDbls = (double [])iterator.next();
            Element gesture = document.createElement("gesture");
            StringBuffer buffer = new StringBuffer();
            int dblsLength = strkDbls.length / 2;

            for(int j = 0; j < dblsLength; j++) {
               // Each point is written as "x,y;". For example, {10.0, 20.0, 30.0, 40.0} becomes
               // "10.0,20.0;30.0,40.0" once the trailing semicolon is removed.
               buffer.append(strkDbls[j * 2] + "," + strkDbls[j * 2 + 1] + ";");
            }

            gesture.setTextContent(buffer.toString().replaceAll(";$", ""));
            inkList.appendChild(gesture);
         }
      }
   }

   /**
    * Samples only the first path into count points. An output array is filled only if it has room
    * for count entries. Device samples are divided by scale back to unscaled units, while PDF
    * samples are copied as GeometryUtil.samplePath returns them. Returns false when there are no
    * paths.
    */
   final boolean fillPoints(int count, PointF[] pointsDev, PointF[] pointsPdf) {
      boolean b = true;
      if(!ValueChecker.isEmpty(this.paths)) {
         boolean fillDev = false, fillPdf = false;
         
         if(pointsDev.length >= count) {
            fillDev = true;
         }
         
         if(pointsPdf.length >= count) {
            fillPdf = true;
         }
         
         List path2DevPoints = null, path2PdfPoints = null;
         if(fillDev) {
            path2DevPoints = new ArrayList();
         }
         
         if(fillPdf) {
            path2PdfPoints = new ArrayList();
         }
         
         GeometryUtil.samplePath((Path) this.paths.get(0), count, path2DevPoints, path2PdfPoints);
         if(fillDev) {
            int path2DevPointsSize = path2DevPoints.size();
            for(int i = 0; i < path2DevPointsSize; i++) {
               pointsDev[i] = new PointF(((PointF) path2DevPoints.get(i)).x / this.scale * 1.0F, ((PointF) path2DevPoints.get(i)).y / this.scale * 1.0F);
            }
         }

         if(fillPdf) {
            int path2PdfPointsSize = path2PdfPoints.size();
            for (int i = 0; i < path2PdfPointsSize; i++) {
               pointsPdf[i] = new PointF(((PointF) path2PdfPoints.get(i)).x, ((PointF) path2PdfPoints.get(i)).y);
            }
         }
      } else {
         b = false;
      }

      return b;
   }

   /** Tells the annotation listeners of the stroke just drawn. */
   public final void sendStrokeData() {
      AnnotationGroup group = new AnnotationGroup();
      group.before = this;
      this.getPdf().getAnnotationService().fireAnnotationChanged(group);
   }

   /**
    * Shows the next undone stroke again by advancing strokeIndex and rebuilding paths. Listeners
    * are then told of the change.
    */
   public final void redo() {
      if(this.canRedo()) {
         synchronized(this.lock)
         {
           this.strokeIndex++;
           this.rebuildPaths();
         }

         AnnotationGroup group = new AnnotationGroup();
         group.before = this;
         this.getPdf().getAnnotationService().fireAnnotationChanged(group);
      }
   }

   /**
    * Drops the undone strokes above strokeIndex, which ends any redo. It returns the live strokes
    * list itself, not a copy.
    */
   public final List getStrokes() {
      synchronized(this.lock) {
         for(int i = this.strokes.size() - 1; i > this.strokeIndex; --i) {
            this.strokes.remove(i);
         }

         return this.strokes;
      }
   }

   public final float getScale() {
      return this.scale;
   }

   public final boolean isDebugMode() {
      return this.debugMode;
   }

   public final String getLabel() {
      return this.label;
   }

   @Override
   public final RectF computeBounds(float scale) {
      RectF rect = null;
      // Fixed bounds, when set, take the place of the path bounds.
      if(super.getFixedBounds() != null) {
         rect = super.computeBounds(scale);
      } else {
         // Without fixed bounds, the result is the union of every path's bounds rescaled from the
         // multiplied units to the requested scale; it stays null when there are no paths.
         synchronized(this.lock) {
            Iterator i = this.paths.iterator();

            while(i.hasNext()) {
               Path path = (Path)i.next();
               if(rect == null) {
                  rect = new RectF();
                  path.computeBounds(rect, true);
                  GeometryUtil.scaleRectInPlace(rect, scale / this.scale);
               } else {
                  RectF rect1 = new RectF();
                  path.computeBounds(rect1, true);
                  GeometryUtil.scaleRectInPlace(rect1, scale / this.scale);
                  rect.union(rect1);
               }
            }
         }
      }

      if(rect != null) {
         // Scale factors stretch the box from its top-left corner. For example, bounds 0..150 wide
         // with scaleX 2 end at 300.
         rect.right = rect.left + rect.width() * super.getScaleX();
         rect.bottom = rect.top + rect.height() * super.getScaleY();
         // Offsets are in unscaled units, so they are multiplied by the requested scale.
         rect.offset(super.getOffsetX() * scale / 1.0F, super.getOffsetY() * scale / 1.0F);
      }

      return rect;
   }

   /**
    * addPoint's curves end only at the midpoint before the newest point, so this line finishes the
    * live path at the stroke's actual last point.
    */
   public final void repeatLastPoint() {
      synchronized(this.lock) {
         List stroke = (List)this.strokes.get(this.strokeIndex);
         if(stroke != null) {
            float x = (float)((Integer)stroke.get(stroke.size() - 2)).intValue();
            float y = (float)((Integer)stroke.get(stroke.size() - 1)).intValue();
            ((Path)this.paths.get(this.paths.size() - 1)).lineTo(x, y);
         }
      }
   }

   @Override
   public final boolean isDebugDrawn() {
      boolean debugDrawn = super.isDebugDrawn();
      // Debug drawing is also turned on when the library's debug flag and this annotation's
      // debugMode are both set.
      if(!debugDrawn && LibConfiguration.DEBUGDRAW && this.debugMode) {
         debugDrawn = true;
      }

      return debugDrawn;
   }

   @Override
   public final boolean hitTest(float scale, float x, float y) {
      boolean b = false;
      synchronized(this.lock) {
         // Builds the same chain of transforms as draw, using the pre-operations in the same order
         // as the canvas calls, so hits match what is on screen.
         Matrix matrix = new Matrix();
         matrix.preScale(scale / this.scale, scale / this.scale);
         if(super.getScaleX() != 1.0F || super.getScaleY() != 1.0F) {
            RectF bounds = this.computeBounds(this.scale);
            if(bounds != null) {
               matrix.preScale(super.getScaleX(), super.getScaleY(), bounds.left, bounds.top);
            }
         }

         if(super.getOffsetX() != 0.0F || super.getOffsetY() != 0.0F) {
            matrix.preTranslate(super.getOffsetX() * this.scale, super.getOffsetY() * this.scale);
         }

         Iterator i = this.paths.iterator();

         while(i.hasNext()) {
            // Only each path's bounding box is tested. A point inside the box but away from the
            // ink still counts as a hit.
            RectF rect = new RectF();
            ((Path)i.next()).computeBounds(rect, true);
            matrix.mapRect(rect);
            if(rect.contains(x, y)) {
               b = true;
               break;
            }
         }
      }

      return b;
   }

   public final int getPointCount() {
      synchronized(this.lock) {
         // Number of x,y pairs in the current stroke; requires strokeIndex >= 0.
         return ((List)this.strokes.get(this.strokeIndex)).size() / 2;
      }
   }

   @Override
   public final void setStrokeScale(float scale) {
      super.setStrokeScale(scale);
      // Paths are in multiplied units and draw divides the canvas by scale, so the stroke width is
      // multiplied by scale to appear at the line width.
      this.paint.setStrokeWidth(super.getLineWidth() * this.scale);
   }

   public final void startStroke(float x, float y, float scale) {
      synchronized(this.lock) {
         // Converts view coordinates to multiplied units and truncates them to int. For example, x
         // = 150 at view scale 1.5 gives 150 / 1.5 * 100 = 10000.
         int moveX = (int)(x / scale * this.scale);
         int moveY = (int)(y / scale * this.scale);
         ++this.strokeIndex;
         ArrayList stroke = new ArrayList();
         stroke.add(Integer.valueOf(moveX));
         stroke.add(Integer.valueOf(moveY));
         
         // After the increment, every stroke at or above the new index is removed, which drops the
         // redo entries before the new stroke is added.
         for(int i = this.strokes.size() - 1; i >= this.strokeIndex; --i) {
            this.strokes.remove(i);
         }

         this.strokes.add(stroke);
         Path path = new Path();
         path.moveTo((float)moveX, (float)moveY);
         this.paths.add(path);
      }
   }

   @Override
   public final void setColor(int color) {
      super.setColor(color);
      // The paint gets GeometryUtil.withAlpha applied to the stored colour and the requested one,
      // instead of the stored colour alone.
      this.paint.setColor(GeometryUtil.withAlpha(this.getColor(), color));
   }

   /**
    * Requires a current stroke from startStroke. The new point goes through the same int
    * conversion as startStroke.
    */
   public final void addPoint(float x, float y, float scale) {
      synchronized(lock) {
         int newX = (int) (x / scale * this.scale);
         int newY = (int) (y / scale * this.scale);
         List stroke = (List) strokes.get(strokeIndex);
         if (stroke != null) {
            float originX = (float) ((Integer) stroke.get(stroke.size() - 2)).intValue();
            float originY = (float) ((Integer) stroke.get(stroke.size() - 1)).intValue();
            stroke.add(Integer.valueOf(newX));
            stroke.add(Integer.valueOf(newY));
            ((Path) paths.get(paths.size() - 1)).quadTo(originX, originY, (newX + originX) / 2.0F, (newY + originY) / 2.0F);
         }
      }
   }

   @Override
   public final void setOpacity(int opacity) {
      super.setOpacity(opacity);
      // Copies the updated colour, opacity included, into the paint.
      this.paint.setColor(this.getColor());
   }

   public final boolean hasStrokes() {
      boolean b = true;
      synchronized(this.lock) {
         if(this.strokeIndex < 0) {
            b = false;
         }
      }

      return b;
   }

   /**
    * Hides the last visible stroke but keeps it in strokes, so redo can bring it back. Listeners
    * are told of the change.
    */
   public final void undo() {
      if(this.hasStrokes()) {
         synchronized(this.lock) {
            --this.strokeIndex;
            this.rebuildPaths();
         }

         AnnotationGroup group = new AnnotationGroup();
         group.before = this;
         this.getPdf().getAnnotationService().fireAnnotationChanged(group);
      }
   }

   /**
    * Compares after the same int truncation used when recording, so two positions that fall in one
    * multiplied unit count as the same point. Requires a current stroke.
    */
   public final boolean isAtLastPoint(float x, float y, float scale) {
      boolean b = false;
      synchronized(this.lock) {
         List stroke = (List)this.strokes.get(this.strokeIndex);
         int newX = (int)(x / scale * this.scale);
         int newY = (int)(y / scale * this.scale);
         int previousX = ((Integer)stroke.get(stroke.size() - 2)).intValue();
         int previousY = ((Integer)stroke.get(stroke.size() - 1)).intValue();
         if(newX == previousX && newY == previousY) {
            b = true;
         }

         return b;
      }
   }

   public final boolean canRedo() {
      boolean b = false;
      synchronized(this.lock) {
         if(this.strokeIndex < this.strokes.size() - 1) {
            b = true;
         }

         return b;
      }
   }

   /**
    * Length of the first path turned back into unscaled units and then multiplied by factor.
    * Requires at least one path.
    */
   final float getPathLength(float factor)
   {
      return (new PathMeasure((Path)this.paths.get(0), false)).getLength() / this.scale * factor;
   }

   @Override
   public final String getTypeName() {
      return "Ink";
   }

   @Override
   public final String getIconKey() {
      return ResourceStrings.freehandLabel;
   }

   @Override
   public final boolean isResizable() {
      return false;
   }

   public final void setDebugMode(boolean debugMode) {
      this.debugMode = debugMode;
   }

   @Override
   public final boolean isTextual() {
      return true;
   }

   @Override
   public final boolean isMovable() {
      return true;
   }

   @Override
   public final boolean isTransformable() {
      return true;
   }
}
