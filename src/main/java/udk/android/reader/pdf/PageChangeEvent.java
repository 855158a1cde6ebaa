/*
 * Carries the index of the changed page to PageChangeListener.onPageChanged.
 */
package udk.android.reader.pdf;

public final class PageChangeEvent {

	public int pageIndex;

}
