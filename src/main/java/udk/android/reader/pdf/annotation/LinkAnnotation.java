/*
 * Link annotation whose draw is empty; visible output comes only from drawBorder, which fills the
 * scaled bounds once setFillColor has supplied a paint. It reports isFixed as true and uses "Link"
 * for both type name and icon key.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;

import udk.android.reader.pdf.PDF;

public class LinkAnnotation extends Annotation implements ActionAnnotation {
	private Paint fillPaint;
	
	public LinkAnnotation(PDF pdf, int pageIndex, double[] rect) {
        super(pdf, pageIndex, rect);
	}
	@Override
	public final String getTypeName() {
		return "Link";
	}
	
	@Override
	public final String getIconKey() {
		return "Link";
	}

	@Override
	public final boolean isFixed() {
		return true;
	}

	@Override
	public final void draw(Canvas canvas, float scale) {	}
	
	public final void setFillColor(int fillColor) {
		// The paint is created on the first call and reused, so later calls only change its color.
		if (fillPaint == null) fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setColor(fillColor);
	}
	
	/**
	 * Until setFillColor has been called fillPaint is null and this draws nothing.
	 */
	public final void drawBorder(Canvas canvas, float scale) {
		if(fillPaint != null) {
			canvas.drawRect(this.getBounds(scale), fillPaint);
		}
	}
}
