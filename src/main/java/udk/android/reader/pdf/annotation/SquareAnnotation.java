/*
 * Rectangle shape that draws an optional fill and a stroked border in unscaled page coordinates,
 * applying the zoom through the canvas matrix. It also stores descriptive properties set from
 * outside and collects sticker annotation ids up to a limit set by setDashCount.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

import app.android.util.GeometryUtil;
import udk.android.reader.pdf.PDF;
import udk.android.reader.resource.ResourceStrings;

public class SquareAnnotation extends ShapeAnnotation {
	private int lineWidth;
	private String    title;
	private String    subject;
	private int 	  borderWidth;
	private String 	  iconName;
	private int 	  strokeStyle;
	private int       dashCount;
	private List	  selectedIds;
	private boolean filled;

	public SquareAnnotation(PDF pdf, int pageIndex, double[] rect) {		
        super(pdf, pageIndex, rect);
	}

	public final void setLineWidth(int lineWidth) {
		this.lineWidth = lineWidth;
	}
	
	@Override
	public final void draw(Canvas canvas, float scale) {
		// In EduPDF documents a hidden square is skipped; in other documents it is drawn whatever
		// isHidden reports.
		if(getPdf().isEdupdf())
			if(isHidden())
				return;
		
		// Bounds are taken at scale 1 because canvas.scale below applies the zoom, so the stroke
		// width scales together with the rectangle; null bounds draw nothing.
		RectF rectF = this.getBounds(1);

		if(rectF != null) {
			// save and restore bracket the scale so the zoom does not carry over into later
			// drawing on the same canvas.
			canvas.save();
			canvas.scale(scale, scale);
			
			float strokeWidth = this.getStrokeWidth();
			// The fill rectangle is inflated by the negated full stroke width and the border by
			// half of it; with a stroke width of 4 the amounts are -4 and -2.
			if(hasFill())
				canvas.drawRect(GeometryUtil.inflateRectF(rectF, 0 - strokeWidth), this.getFillPaint());
			canvas.drawRect(GeometryUtil.inflateRectF(rectF, 0 - (strokeWidth / 2)), this.getStrokePaint());

			canvas.restore();
		}
	}
	
	public final boolean isFilled() {
		return this.filled;
	}
	
	public final void setFilled(boolean filled) {
		this.filled = filled;
	}

	public final void setTitle(String title) {
		this.title = title;
	}

	public final String getTitle() {
		return this.title;
	}
	
	public final void setSubject(String subject) {
		this.subject = subject;
	}

	public final String getSubject() {
		return this.subject;
	}
	
	public final int getBorderWidth() {
		return this.borderWidth;
	}

	public final void setBorderWidth(int borderWidth) {
		this.borderWidth = borderWidth;
	}
	
	public final int getStrokeStyle() {
		return this.strokeStyle;
	}

	public final void setStrokeStyle(int strokeStyle) {
		this.strokeStyle  = strokeStyle;
	}
	
	/**
	 * Returns true when the id was added, or when dashCount is 0, in which case nothing is
	 * recorded. It returns false once the list holds dashCount ids. Example: with dashCount 2 the
	 * first two calls add and return true and the third returns false. A negative dashCount makes
	 * every call return false.
	 */
	public final boolean addSelectedId(StickerAnnotation stickerAnnotation) {
		
		if(this.dashCount == 0)
			return true;
		
		if(selectedIds == null)
			selectedIds = new ArrayList();

		if(selectedIds.size() < this.dashCount) {
			selectedIds.add(stickerAnnotation.getId());
		} else
			return false;		
		
		return true;
	}

	public final void setDashCount(int dashCount) {
		this.dashCount = dashCount;
	}
	
	public final void setIconName(String iconName) {
		this.iconName = iconName;
	}

	public final String getIconName() {
		return this.iconName;
	}

	@Override
	public final String getTypeName() {
		return "Square";
	}

	@Override
	public final String getIconKey() {
		// The icon key is a label string from ResourceStrings rather than the "Square" type name.
		return ResourceStrings.rectangleLabel;
	}
}
