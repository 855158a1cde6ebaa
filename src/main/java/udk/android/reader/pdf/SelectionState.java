/*
 * Mutable record of a text selection: start and end indices, a length, the selected text and the
 * rectangle selection, tied to its PDF. Setters store values as given, without checking them
 * against each other.
 */
package udk.android.reader.pdf;

import udk.android.reader.pdf.selection.RectangleSelection;

public final class SelectionState {

	private int startIndex;
	private int endIndex;
	private int length;

	private String text;
	private RectangleSelection selection;

	private PDF pdf;

	public SelectionState(PDF pdf) {
		this.pdf = pdf;
	}

	public final int getStartIndex() {
		return startIndex;
	}

	public final void setStartIndex(int startIndex) {
		this.startIndex = startIndex;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setSelection(RectangleSelection selection) {
		this.selection = selection;
	}

	public final int getEndIndex() {
		return endIndex;
	}

	public final void setEndIndex(int endIndex) {
		this.endIndex = endIndex;
	}

	public final RectangleSelection getSelection() {
		return selection;
	}

	public final void setLength(int length) {
		this.length = length;
	}

	public final int getLength() {
		return this.length;
	}

}
