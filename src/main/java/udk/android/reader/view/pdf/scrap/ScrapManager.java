package udk.android.reader.view.pdf.scrap;

import android.view.MotionEvent;

import udk.android.reader.view.pdf.PDFView;

/**
 * Holds the PDFView's scrap, the clipped area of a page, and moves it: a touch on it starts
 * dragging it, with its shadow, to where it is dropped.
 */
public final class ScrapManager {

	private PDFView view;
	private FreeformScrap scrap;

	public ScrapManager(PDFView view) {
		this.view = view;
	}

	public final boolean hasScrap() {
		return this.scrap != null;
	}

	public final FreeformScrap getScrap() {
		return this.scrap;
	}

	public final void startMove(MotionEvent event) {
		this.view.startDrag(null, new ScrapDragShadowBuilder(this.scrap, this.view, event.getX(), event.getY()), this.scrap, 0);
	}
}
