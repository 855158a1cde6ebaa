package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.RectF;

import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;
import app.android.util.GeometryUtil;

public class Circle extends ShapeAnnotation {

	public Circle(PDF pdf, int pageIndex, double[] pdfPts) {
		super(pdf, pageIndex, pdfPts);
	}

	@Override
	public final void draw(Canvas canvas, float zoom) {
		// Bounds are taken at zoom 1 and the canvas is scaled instead, so the stroke width grows
		// with zoom too.
		RectF b = this.getBounds(1);
		if(b != null) {
			canvas.save();
			canvas.scale(zoom, zoom);
			/*
			 * the stroke is centered on the oval's edge, so the stroked oval is
			 * inset by half the stroke width to stay inside the bounds; the fill
			 * is inset by the full stroke width
			 */
			if (this.hasFill()) {
				canvas.drawOval(GeometryUtil.inflateRectF(b, 0 - this.getStrokeWidth()),
						this.getFillPaint());
			}
			// Example: bounds 0..100 with stroke width 4 give a stroked oval at 2..98, whose outer
			// edge lands on 0..100; the fill sits at 4..96.
			canvas.drawOval(GeometryUtil.inflateRectF(b, 0 - this.getStrokeWidth() / 2),
					this.getStrokePaint());
			canvas.restore();
		}
	}

	@Override
	public final String getTypeName() {
		return "Circle";
	}

	@Override
	public final String getIconKey() {
		return ResourceStrings.ovalLabel;
	}

}
