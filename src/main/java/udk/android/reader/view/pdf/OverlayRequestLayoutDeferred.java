/*
 * Posted by layoutItems in PageOverlayLayout, so the overlay requests layout after every child
 * position has been rewritten.
 */
package udk.android.reader.view.pdf;

final class OverlayRequestLayoutDeferred implements Runnable {

	private PageOverlayLayout overlay;

	OverlayRequestLayoutDeferred(PageOverlayLayout overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		this.overlay.requestLayout();
	}
}
