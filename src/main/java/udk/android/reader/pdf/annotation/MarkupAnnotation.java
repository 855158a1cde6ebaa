/*
 * Base for annotations tied to text selections. It keeps the selection list, tests hits against
 * each selection, and writes all selection points into a "coords" attribute when saved. A Paint is
 * created only for subclasses that report themselves as not resizable.
 */
package udk.android.reader.pdf.annotation;

import android.graphics.Paint;

import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.selection.TextSelection;
import app.android.util.ValueChecker;

public abstract class MarkupAnnotation extends PolyShapeAnnotation {
	private Paint paint;
	private List selections;
	
	public MarkupAnnotation(PDF pdf, int page, double[] pdfPoints, List selections) {
		super(pdf, page, pdfPoints);
		
		// setSelections can be overridden and runs during construction, before the subclass's own
		// field initializers and constructor body.
		setSelections(selections);
		
		// When isResizable is true, paint stays null. getPaint then returns null and setColor
		// skips the paint.
		if (!isResizable()) {
			this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		}
	}
	
	protected final Paint getPaint() {
		return this.paint;
	}
	
	public void setSelections(List selections) {
		this.selections = selections;
	}
	
	@Override
	public final void writeXml(AnnotationService annotationService, Element parent) {
		super.writeXml(annotationService, parent);
		
		// selections must be non-null here.
		List selections = this.selections;
		StringBuffer buffer = new StringBuffer();
		
		for (int i = 0, size = selections.size(); i < size; i++) {
			TextSelection selection = (TextSelection) selections.get(i);
			double[] pdfPoints = selection.getPdfPts();
			
			for (int j = 0; j < pdfPoints.length; j++) {
					// Doubles print with a decimal point. For example, selections with points
					// [1,2] and [3,4] give "1.0,2.0,3.0,4.0," before the trailing comma is
					// removed.
					buffer.append(pdfPoints[j] + ",");
			}
		}
		
		parent.setAttribute("coords", buffer.toString().replaceAll(",$", ""));
	}
	
	public final List getSelections() {
		return this.selections;
	}
	
	@Override
	public final boolean hitTest(float x, float y, float padding) {
		// A null or empty selection list never hits.
		if (!ValueChecker.isEmpty(selections)) {
			for (Iterator iter = selections.iterator(); iter.hasNext();) {
				TextSelection ts = (TextSelection) iter.next();
				
				if (ts.hitTest(x, y, padding)) {
					return true;
				}
			}
		}
		
		return false;
	}
	
	@Override
	public final void setColor(int color) {
		super.setColor(color);
		
		if (paint != null) {
			// Uses getColor() after the superclass has stored the value, so the paint matches what
			// the superclass keeps.
			paint.setColor(getColor());
		}
	}
}
