/*
 * Rectangle selection on one PDF page, built from PDF points, that also keeps the character index
 * given at construction.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.selection.RectangleSelection;

public final class SelectionWithIndex extends RectangleSelection {
	private int index;

	public SelectionWithIndex(PDF pdf, int page, int charIndex, double[] pdfPts) {
		super(pdf, page, pdfPts);
		index = charIndex;
	}
}
