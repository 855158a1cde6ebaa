/*
 * Holds the form field node and index a widget is built for and returns them unchanged through
 * FormFieldAnnotation, beside a visibility flag that setVisible sets and isVisible reports.
 */
package udk.android.reader.pdf.annotation;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.form.FormFieldNode;
import udk.android.reader.pdf.form.FormFieldAnnotation;

/**
 * Widget bound to a form field and its index. It starts visible.
 */
public abstract class PlainWidgetAnnotation extends Annotation implements FormFieldAnnotation, ActionAnnotation, AttributeAnnotation {
	private FormFieldNode formField;
	private int formIndex;
	/**
	 * Only setVisible changes it after construction; isVisible may be overridden, the setter may
	 * not.
	 */
	private boolean visible;
	
	public PlainWidgetAnnotation(PDF pdf, int page, double[] pdfPoints, FormFieldNode formField, int formIndex) {
		super(pdf, page, pdfPoints);
		this.formField = formField;
		this.formIndex = formIndex;
		this.visible = true;
	}

	@Override
	public boolean isVisible() {
		return this.visible;
	}
	
	@Override
	public final FormFieldNode getFormField() {
		return this.formField;
	}
	
	@Override
	public final int getFormIndex() {
		return this.formIndex;
	}
	
	/**
	 * Kind and label are the same fixed text for every widget.
	 */
	@Override
	public final String getKind() {
		return "Widget";
	}
	
	@Override
	public final String getLabel() {
		return "Widget";
	}
	
	@Override
	public final void setVisible(boolean visible) {
		this.visible = visible;
	}
}
