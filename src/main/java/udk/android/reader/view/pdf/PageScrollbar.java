package udk.android.reader.view.pdf;

import android.graphics.Color;
import android.view.View;

/**
 * The bar at the view's right edge that shows where the shown part of the page stands: its
 * length is the part of the page's height in view, its top where that part starts.
 */
final class PageScrollbar implements Runnable {

	static final int WIDTH = 6;

	private PDFView view;
	private View bar;

	PageScrollbar(PDFView view) {
		this.view = view;
		this.bar = new View(view.getContext());
		this.bar.setBackgroundColor(Color.GRAY);
		this.bar.setVisibility(View.GONE);
	}

	final View getView() {
		return this.bar;
	}

	/** Places the bar, on the view's thread. */
	final void update() {
		this.bar.post(this);
	}

	@Override
	public final void run() {
		PdfPageLayout layout = this.view.getPageLayout();
		int viewHeight = this.view.getHeight();
		float pageHeight = layout.getPageHeight();
		if (viewHeight == 0 || pageHeight <= 0) {
			return;
		}
		float top = Math.max(0, -layout.getTopEdge());
		float shown = Math.min(pageHeight - top, viewHeight);
		this.bar.getLayoutParams().height = Math.max(WIDTH, (int) (viewHeight * shown / pageHeight));
		this.bar.setTranslationY(viewHeight * top / pageHeight);
		this.bar.requestLayout();
	}
}
