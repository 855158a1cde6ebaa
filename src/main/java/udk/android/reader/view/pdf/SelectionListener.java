package udk.android.reader.view.pdf;

/**
 * Receives the start and end of a selection each time it changes.
 */
public interface SelectionListener {
	public abstract void onSelectionChanged(SelectionPair selectionpair);
}
