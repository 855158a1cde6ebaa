package udk.android.reader.view.pdf;

import android.graphics.RectF;

/**
 * A page shown beside the current one in continuous scrolling: its index, its rect in view
 * coordinates and its side of the current page (null for the current page itself).
 */
public final class RenderedAnotherPage {

	public enum DirectionForCurrentPage {
		Left, Right, Top, Bottom
	}

	private int page;
	private RectF rect;
	private DirectionForCurrentPage direction;

	RenderedAnotherPage(int page, RectF rect, DirectionForCurrentPage direction) {
		this.page = page;
		this.rect = rect;
		this.direction = direction;
	}

	public final int getPage() {
		return this.page;
	}

	public final RectF getRect() {
		return this.rect;
	}

}
