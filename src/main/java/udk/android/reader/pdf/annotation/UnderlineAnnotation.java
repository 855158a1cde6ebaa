/*
 * Underline markup annotation that turns each text selection into a thin rotated rectangle when
 * selections are set. It draws each rectangle at its start point, scaled to the page zoom and
 * rotated to the text direction. Because isResizable is false, MarkupAnnotation always creates the
 * paint used here.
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

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.selection.TextSelection;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;
import app.android.util.ValueChecker;

public class UnderlineAnnotation extends MarkupAnnotation {
	/**
	 * One UnderlineSegment per selection, rebuilt on every non-null setSelections call.
	 */
	private List segments;
	
	public UnderlineAnnotation(PDF pdf, int page, double[] pdfPoints, List selections) {
		super(pdf, page, pdfPoints, selections);
	}
	
	@Override
	public final void draw(Canvas canvas, float scale) {
		// With null or empty selections, nothing is drawn.
		if (ValueChecker.isEmpty(getSelections())) {
			return;
		}
		
		Paint paint = getPaint();

		for (Iterator it = segments.iterator(); it.hasNext(); ) {
			UnderlineSegment segment = (UnderlineSegment) it.next();
			
			canvas.save();
			// The segment paths are in page units at scale 1, so the origin is scaled here and the
			// path by the canvas scale below.
			canvas.translate(segment.getX() * scale, segment.getY() * scale);
			canvas.scale(scale, scale);
			canvas.rotate(segment.getAngle());
			canvas.drawPath(segment.getPath(), paint);
			canvas.restore();
		}
	}
	
	@Override
	public final void setSelections(List selections) {
		super.setSelections(selections);
		
		// A null list leaves the previous segments in place.
		if (selections != null) {
			List segments = new ArrayList();
			
			for (Iterator it = selections.iterator(); it.hasNext(); ) {
				TextSelection selection = (TextSelection) it.next();
				double[] rawPts = selection.getPdfPts();
				// Device points at scale 1. The first pair is the line's start, the second its
				// end, and the third a point across the line's height.
				int[] bounds = getPdf().devPts(getPage(), 1f, rawPts);
				PointF start = new PointF(bounds[0], bounds[1]);
				PointF length = new PointF(bounds[2], bounds[3]);
				PointF thickness = new PointF(bounds[4], bounds[5]);
				
				// For example, start (10,100), end (110,100) and third point (10,120) give angle
				// 0, width 100, height 20, and a rectangle from y 18 to 20.
				double radian = Math.atan2(length.y - start.y, length.x - start.x);
				float segmentFullWidth = GeometryUtil.distance(start, length);
				float segmentHeight = GeometryUtil.distance(start, thickness);
				
				// underline occupies the bottom tenth of the text line
				RectF segmentRect = new RectF(0, segmentHeight - (segmentHeight / 10f), segmentFullWidth, segmentHeight);
				Path segmentPath = new Path();
				segmentPath.addRect(segmentRect, Path.Direction.CW);
				
				UnderlineSegment segment = new UnderlineSegment(this);
				segment.setAngle((float) GeometryUtil.toDegrees(radian));
				segment.setX(start.x);
				segment.setY(start.y);
				segment.setPath(segmentPath);
				
				segments.add(segment);
			}
			
			this.segments = segments;
		}
	}
	
	@Override
	public final boolean isUnderlineMode() {
		return true;
	}
	
	@Override
	public final boolean isResizable() {
		return false;
	}
	
	@Override
	public final String getLabel() {
		return ResourceStrings.underlineLabel;
	}
	
	@Override
	public final String getKind() {
		return "Underline";
	}
}
