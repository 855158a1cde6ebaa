/*
 * Represents a freeform scrap on a PDF page as a polygon of points, built on a rectangle selection
 * that supplies its page and bounds. getPath scales the points by the zoom into a closed path.
 * drawScrap uses that path either to dim everything outside the scrap or to fill it, then outlines
 * it with a dashed stroke. toPdfPoints converts each point to PDF coordinates through the page
 * conversion of the PDF.
 */
package udk.android.reader.view.pdf.scrap;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Region;

import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.selection.RectangleSelection;

/**
 * Freeform Scrap 입니다.
 */
public final class FreeformScrap extends RectangleSelection {
	static Paint strokePaint;
	private static Paint fillPaint;
	private static Paint dimPaint;

	/**
	 * Holds PointF elements in unzoomed units; getPath multiplies them by the zoom and toPdfPoints
	 * converts them at zoom 1, and both cast each element.
	 */
	private List points;

	static {
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		strokePaint.setStrokeCap(Paint.Cap.ROUND);
		strokePaint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint.setStrokeWidth(3f);
		// The dash pattern is 10 pixels drawn, then 5 skipped.
		strokePaint.setPathEffect(new DashPathEffect(new float[] { 10, 5 }, 0));
		strokePaint.setColor(LibConfiguration.COLOR32_AREASELECTION_DRAWING_STROKE);

		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		fillPaint.setColor(LibConfiguration.COLOR32_AREASELECTION_DRAWING_FILL);

		dimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		dimPaint.setStyle(Paint.Style.FILL);
		dimPaint.setColor(LibConfiguration.COLOR32_AREASELECTION_DRAWING_FILL);
	}

	/**
	 * 생성자
	 */
	public FreeformScrap(PDF pdf, int pageNumber, double[] rectanglePoints, List points) {
		super(pdf, pageNumber, rectanglePoints);
		this.points = points;
	}

	/**
	 * Scrap을 그립니다.
	 */
	public void drawScrap(Canvas canvas, float zoom) {
		Path scrapPath = getPath(zoom);

		if (LibConfiguration.SCRAP_DIM_UNSCRAPED_AREA) {
			canvas.save();
			// An XOR clip with a path inside the canvas leaves only the area outside the scrap
			// drawable, so drawColor dims that area while the scrap stays clear.
			canvas.clipPath(scrapPath, Region.Op.XOR);
			canvas.drawColor(LibConfiguration.COLOR32_AREASELECTION_DRAWING_OUT_FILL);
			// Restoring drops the clip before the outline is stroked.
			canvas.restore();
		} else {
			canvas.drawPath(getPath(zoom), fillPaint);
		}
		// The outline is drawn last so the dashed stroke sits on top of the dim or the fill.
		canvas.drawPath(getPath(zoom), strokePaint);
	}

	public double[] toPdfPoints() {
		// Holds interleaved x and y values: point i fills indices 2i and 2i+1, so the third point
		// fills 4 and 5.
		double[] pdfPoints = new double[points.size() * 2];
		for (int i = 0; i < points.size(); i++) {
			PointF point = (PointF) points.get(i);
			// Coordinates are truncated to int and converted at zoom 1, matching the unzoomed
			// stored points.
			double[] pdfPoint = getPdf().pgPts(getPage(), 1f, new int[] { (int) point.x, (int) point.y });
			pdfPoints[i << 1] = pdfPoint[0];
			pdfPoints[(i << 1) + 1] = pdfPoint[1];
		}
		return pdfPoints;
	}

	@Override
	public boolean hitTest(float zoom, float gx, float gy) {
		// Only the bounding rectangle is tested, so a touch inside the bounds but outside the
		// polygon still counts as a hit.
		return getBounds(zoom).contains(gx, gy);
	}

	@Override
	public Path getPath(float zoom) {
		Path path = new Path();
		path.setFillType(Path.FillType.WINDING);
		for (int i = 0; i < points.size(); i++) {
			PointF point = (PointF) points.get(i);
			if (i == 0) {
				path.moveTo(point.x * zoom, point.y * zoom);
			} else {
				path.lineTo(point.x * zoom, point.y * zoom);
			}
		}
		// Closing joins the last point back to the first; an empty list gives an empty path.
		path.close();
		return path;
	}
}
