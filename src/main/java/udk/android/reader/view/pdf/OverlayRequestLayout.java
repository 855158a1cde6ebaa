/*
 * Posted by updateLayout in PageOverlayLayout, so requestLayout runs after the new child layout
 * params are set.
 */
package udk.android.reader.view.pdf;

final class OverlayRequestLayout implements Runnable {

	private PageOverlayLayout overlay;

	OverlayRequestLayout(PageOverlayLayout overlay) {
		this.overlay = overlay;
	}

	@Override
	public final void run() {
		this.overlay.requestLayout();
	}
}
