/*
 * Holds the start and end SelectionWithIndex of one selection range.
 */
package udk.android.reader.view.pdf;

public final class SelectionPair {
	public SelectionWithIndex start;
	public SelectionWithIndex end;
}
