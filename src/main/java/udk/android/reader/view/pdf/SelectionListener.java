package udk.android.reader.view.pdf;

/**
 * Receives the start and end of a selection each time it changes, and the text selection's and
 * column mode's events.
 */
public interface SelectionListener {
	public abstract void onSelectionChanged(SelectionPair selectionpair);

	void onSelectionChanged();

	void onSelectionCleared();

	void onSelectionEmpty();

	void onLoadStarted();

	void onLoadFinished();

	void onColumnChanged();

	void onColumnModeStarted();

	void onColumnModeEnded();
}
