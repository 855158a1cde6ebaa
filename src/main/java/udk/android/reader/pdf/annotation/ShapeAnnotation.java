/*
 * Keeps the stroke and fill paints of a shape in step with its colors and stroke width, and gives
 * the shape a box. Once PDF points exist, the box comes from the parent. Before that, it comes
 * from a page-unit rectangle started by initBounds, stretched by setBottomRight and tidied by
 * normalizeBounds. These must be called in that order, since the last two read bounds.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Paint;
import android.graphics.RectF;

import udk.android.reader.pdf.PDF;
import app.android.util.GeometryUtil;

public abstract class ShapeAnnotation extends PolyShapeAnnotation {

	/**
	 * Held in page units (device coordinates divided by zoom), so it stays valid when the zoom
	 * changes.
	 */
	private RectF bounds;
	private Paint strokePaint;
	private Paint fillPaint;

	public ShapeAnnotation(PDF pdf, int pageIndex, double[] pdfPts) {
		super(pdf, pageIndex, pdfPts);
		// Every shape gets its paints: resizable ones (a text box) draw their border and fill too.
		strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		strokePaint.setStyle(Paint.Style.STROKE);
		fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		fillPaint.setStyle(Paint.Style.FILL);
		this.setFillColor(0);
	}

	final Paint getStrokePaint() {
		return strokePaint;
	}

	final Paint getFillPaint() {
		return fillPaint;
	}

	public void initBounds(float x, float y, float zoom) {
		bounds = new RectF(x / zoom, y / zoom, x / zoom, y / zoom);
	}

	@Override
	public RectF getBounds(float zoom) {
		RectF b = null;
		if (this.getPdfPts() != null) {
			b = super.getBounds(zoom);
		} else if (bounds != null) {
			b = new RectF(bounds);
			GeometryUtil.scaleRectInPlace(b, zoom);
		}
		if (b != null) {
			// Width and height scales stretch from the left and top. For example, bounds
			// (10,10,30,20) at zoom 2 give (20,20,60,40), and a width scale of 1.5 moves right to
			// 80.
			b.right = b.left + b.width() * this.getWidthScale();
			b.bottom = b.top + b.height() * this.getHeightScale();
			b.offset(this.getOffsetX()* zoom / 1, this.getOffsetY()* zoom / 1);
		}
		return b;
	}

	/**
	 * Before it has PDF points, a shape's box is the one drawn from initBounds, moved and
	 * stretched as getBounds does.
	 */
	@Override
	public final RectF getDeviceBounds(float zoom) {
		if (this.getPdfPts() != null || bounds == null) {
			return super.getDeviceBounds(zoom);
		}
		RectF b = new RectF(bounds);
		GeometryUtil.scaleRectInPlace(b, zoom);
		b.right = b.left + b.width() * this.getWidthScale();
		b.bottom = b.top + b.height() * this.getHeightScale();
		b.offset(this.getOffsetX() * zoom, this.getOffsetY() * zoom);
		return b;
	}

	@Override
	public final void setStrokeScale(float strokeWidth) {
		super.setStrokeScale(strokeWidth);
		// The paints are null while the parent constructor runs, since fields are set only after
		// super returns. These checks keep a setter called from there from failing.
		if (strokePaint != null) {
			strokePaint.setStrokeWidth(strokeWidth);
		}
	}

	public void setBottomRight(float x, float y, float zoom) {
		bounds.right = x / zoom;
		bounds.bottom = y / zoom;
	}

	@Override
	public void setColor(int color) {
		super.setColor(color);
		if (strokePaint != null) {
			// Takes the colors back from the getters, so both paints follow however the parent
			// splits the color.
			strokePaint.setColor(this.getStrokeColor());
		}
		if (fillPaint != null) {
			fillPaint.setColor(this.getFillColor());
		}
	}

	/**
	 * Orders the corners of the bounds and gives a box smaller than 1x1 a
	 * default size of 50x50.
	 */
	public void normalizeBounds(float x, float y, float zoom) {
		// left-to-right
		if(bounds.right < bounds.left) {
			float sw = bounds.left;
			bounds.left = bounds.right;
			bounds.right = sw;
		}
		
		// top-to-bottom
		if(bounds.bottom < bounds.top) {
			float sw = bounds.top;
			bounds.top = bounds.bottom;
			bounds.bottom = sw;
		}
		
		// A box is reset only when it is under 1 in both directions, so a 0.5 by 100 box stays.
		// For example, (10,10,10.5,10.2) becomes (10,10,60,60).
		if(bounds.width() < 1 && bounds.height() < 1) {
			bounds.right = bounds.left + 50;
			bounds.bottom = bounds.top + 50;
		}
	}

	@Override
	public void setStrokeColor(int color) {
		super.setStrokeColor(color);
		if (strokePaint != null) {
			strokePaint.setColor(color);
		}
	}

	@Override
	public final void setFillColor(int color) {
		super.setFillColor(color);
		if (fillPaint != null) {
			fillPaint.setColor(color);
		}
	}

	@Override
	public boolean isResizable() {
		return false;
	}

	@Override
	public boolean isColorable() {
		return true;
	}

	@Override
	public boolean isTextual() {
		return true;
	}

	@Override
	public boolean isFillable() {
		return true;
	}

	@Override
	public boolean isRotatable() {
		return true;
	}

	@Override
	public boolean isStrokable() {
		return true;
	}
}
