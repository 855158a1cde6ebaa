/*
 * Holds a piece of text with its start and end positions and its line and column indices.
 */
package udk.android.reader.pdf;

public final class TextSpan {

	private String text;
	private int start;
	private int end;
	private int lineIndex;
	private int columnIndex;

	public final String getText() {
		return text;
	}

	public final void setText(String text) {
		this.text = text;
	}

	public final void setStart(int start) {
		this.start = start;
	}

	public final int getStart() {
		return start;
	}

	public final void setEnd(int end) {
		this.end = end;
	}

	public final int getLineIndex() {
		return lineIndex;
	}

	public final void setLineIndex(int lineIndex) {
		this.lineIndex = lineIndex;
	}

	public final int getColumnIndex() {
		return columnIndex;
	}

	public final void setColumnIndex(int columnIndex) {
		this.columnIndex = columnIndex;
	}

	/**
	 * Counts both ends: start 3 and end 7 give 5. With neither set, both are 0, giving 1.
	 */
	public final int getLength() {
		return (this.end - this.start) + 1;
	}

}
