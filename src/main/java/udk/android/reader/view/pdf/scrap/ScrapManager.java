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
	/** The scrap that was active before the scraps were loaded again. */
	FreeformScrap lastScrap;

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

	/** A scrap kept other than the one shown, to switch to on the next touch (ScrapSwitchCallback): the one kept before the scraps were loaded again. */
	public final boolean hasNext() {
		return this.lastScrap != null && this.lastScrap != this.scrap;
	}

	public final FreeformScrap next() {
		return this.lastScrap;
	}

	/** The scrap becomes the active one, which a touch on it moves; the view draws again. */
	public final void switchTo(FreeformScrap scrap) {
		this.scrap = scrap;
		this.view.refresh();
	}

	/** The scrap is let go: it is no longer the active one. */
	final void removeScrap(FreeformScrap scrap) {
		if (this.scrap == scrap) {
			this.scrap = null;
		}
	}

	/** The scrap kept for the page whose number is the key, null for none; the second key narrows nothing. */
	final FreeformScrap loadScraps(String pageKey, String secondaryKey) {
		if (this.lastScrap != null && String.valueOf(this.lastScrap.getPage()).equals(pageKey)) {
			return this.lastScrap;
		}
		return null;
	}
}
