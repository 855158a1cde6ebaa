/*
 * Mutable pair of ints holding a start and an end position, passed to
 * TextSelectionListener.onSelectionChanged.
 */
package udk.android.reader.pdf;

public final class CharRange {

	public int start;
	public int end;
	
}
