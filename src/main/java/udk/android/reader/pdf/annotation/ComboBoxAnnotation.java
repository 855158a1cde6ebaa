/*
 * Draws a form combo box in one of two ways: on an edupdf document with selection boxes set, it
 * draws lines from the box center to a choice region; otherwise it draws the parent widget with a
 * drop-down arrow at its right edge. setSelections supplies the choice regions and their oval
 * outline, and setAnchor supplies a point being dragged. When no anchor is set, the form field's
 * selected index picks the region that gets the grey line, and the annotation info index picks the
 * region that gets the red line.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.List;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.ComboField;
import udk.android.reader.pdf.form.FormField;
import udk.android.reader.pdf.selection.RectangleSelection;

public final class ComboBoxAnnotation extends WidgetAnnotation {

	/**
	 * The paints are static, so every combo box shares them and changing one changes all.
	 */
	private static Paint highlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		highlightPaint.setColor(0xfff0f0f0);
	}
	private static Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		iconPaint.setColor(0xff000000);
	}
	private static Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	static {
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(1);
		linePaint.setStrokeCap(Paint.Cap.ROUND);
		linePaint.setColor(0x44000000);
	}
	private static Paint selectedLinePaint = new Paint(linePaint);
	static {
		selectedLinePaint.setColor(0xffff0000);
	}
	
	/**
	 * Set together with path by setSelections, so path is non-null whenever this list is.
	 */
	private List selections;
	private Path path;
	private PointF anchor;

	public ComboBoxAnnotation(PDF pdf, int pageIndex, double[] pdfPts,
			FormField formField, int value) {
		super(pdf, pageIndex, pdfPts, formField, value);
	}

	@Override
	public final void draw(Canvas canvas, float zoom) {
		RectF b = this.getBounds(1);
		if(this.getPdf().isEdupdf() && selections != null) {
			canvas.save();
			canvas.scale(zoom, zoom);
			if(anchor != null) {
				canvas.drawPath(path, linePaint);
				// end the line at the center of a selection box containing the anchor, else at the anchor
				float x = anchor.x;
				float y = anchor.y;
				// Each box is tested against the point as updated so far. For example, anchor
				// (2,3) inside box (0,0,10,10) ends the line at (5,5).
				Iterator iterator = selections.iterator();
				while(iterator.hasNext()) {
					RectangleSelection selection = (RectangleSelection)iterator.next();
					RectF sb = selection.getBounds(1);
					// point contained inside the selection box
					if(sb.contains(x, y)) {
						x = sb.centerX();
						y = sb.centerY();
					}
				}
				
				canvas.drawLine(b.centerX(), b.centerY(), x, y, linePaint);
				
			} else { // draw line to current selected index
				ComboField field = (ComboField) this.getFormField();
				int index = field.getSelectedIndex();
				if(index >= 0 && index < selections.size()) {
					RectF sb = ((RectangleSelection)selections.get(index)).getBounds(1);
					canvas.drawLine(b.centerX(), b.centerY(), sb.centerX(), sb.centerY(), linePaint);
				}
			}
			AnnotationInfo selectedAnnotation = this.getAnnotationInfo();
			// Drawn in red after the grey line, so the selected choice shows on top.
			if(selectedAnnotation != null) {
				int index = selectedAnnotation.getIndex();
				if(index >= 0 && index < selections.size()) {
					RectF sb = ((RectangleSelection)selections.get(index)).getBounds(1);
					canvas.drawLine(b.centerX(), b.centerY(), sb.centerX(), sb.centerY(), selectedLinePaint);
				}
			}
			canvas.restore();
			
		} else { // draw icon
			super.draw(canvas, zoom);
			canvas.save();
			canvas.scale(zoom, zoom);
			// Boxes 20 wide or less get no arrow. For right 100, top 0 and bottom 20, the strip is
			// (83,1,99,19) and the triangle points down from (87,7)-(95,7) to (91,13).
			if(b.width() > 20) {
				RectF r = new RectF(b.right - 17, b.top + 1, b.right - 1, b.bottom - 1);
				canvas.drawRect(r, highlightPaint);
				Path triangle = new Path();
				triangle.moveTo(r.centerX() - 4, r.centerY() - 3);
				triangle.lineTo(r.centerX() + 4, r.centerY() - 3);
				triangle.lineTo(r.centerX(), r.centerY() + 3);
				triangle.lineTo(r.centerX() - 4, r.centerY() - 3);
				canvas.drawPath(triangle, iconPaint);
			}
			canvas.restore();
		}
	}

	@Override
	public final boolean isMovable() {
		return false;
	}

	public final void setAnchor(PointF anchor) {
		this.anchor = anchor;
	}

	public final void setSelections(List selections) {
		this.selections = selections;
		// outline of all selection boxes
		path = new Path();
		Iterator iterator = selections.iterator();
		while(iterator.hasNext()) {
			RectangleSelection selection = (RectangleSelection)iterator.next();
			path.addOval(selection.getBounds(1), Path.Direction.CW);
		}
	}

	/**
	 * Returns the list given to setSelections, or null before it is called.
	 */
	public final List hasOverflow() {
		return selections;
	}

}
