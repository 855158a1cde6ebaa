package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.RenderOptions;

/**
 * Text reflow: the text of the document's current page as HTML (PageHtmlBuilder) in a web view.
 * The touches go to a view over it, which scrolls the text; a one-finger drag that has come to
 * rest at the end of the text turns to the next page, at its top to the previous one.
 */
final class PageTextView extends RelativeLayout implements DocumentStatusListener, GestureDetector.OnGestureListener {

	/** The document, whose current page this view shows. */
	PDF pdfView;

	WebView webView;

	/** Loading and reloading the web view's HTML hold it. */
	Object webViewLock = new Object();

	/** Counts the drags; a page check started by an older drag is dropped. */
	volatile long scrollToken;

	/** The most fingers of the gesture. */
	GestureState touchState = new GestureState();

	GestureDetector gestureDetector;

	PageTextView(Context context, PDF pdf) {
		super(context);
		this.pdfView = pdf;
		this.webView = new WebView(context);
		this.webView.setBackgroundColor(Color.WHITE);
		addView(this.webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(new TouchView(this, context), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.gestureDetector = new GestureDetector(context, this);
		pdf.addListener(this);
	}

	/** Shows the current page's text again. */
	final void refresh() {
		new NightModeThread(this).start();
	}

	final void nextPage() {
		if (this.pdfView.hasNextPage()) {
			this.pdfView.updatePage(this.pdfView.getPage() + 1);
		}
	}

	final void previousPage() {
		if (this.pdfView.hasPrevPage()) {
			this.pdfView.updatePage(this.pdfView.getPage() - 1);
		}
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return true;
	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		if (this.touchState.pointerCount > 1) {
			return false;
		}
		this.webView.scrollBy(0, (int) distanceY);
		long token = ++this.scrollToken;
		if (distanceY > 0 && !this.webView.canScrollVertically(1)) {
			new NextPageCheckThread(this, token, this.webView.getScrollY()).start();
		} else if (distanceY < 0) {
			new PrevPageCheckThread(this, token, this.webView.getScrollY()).start();
		}
		return true;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		if (this.touchState.pointerCount == 1) {
			this.webView.flingScroll(0, (int) -velocityY);
		}
		return true;
	}

	@Override
	public final void onShowPress(MotionEvent e) {
	}

	@Override
	public final boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {
	}

	/** The document's page changed: its text is shown, while this view is. */
	@Override
	public final void onStatusChanged(RenderOptions ro) {
		if (getVisibility() == VISIBLE) {
			post(new PageTextRefreshRunnable(this));
		}
	}

	@Override
	public final void onOpen(RenderOptions ro) {
	}

	@Override
	public final void onPDFReady(RenderOptions ro) {
	}

	@Override
	public final void onStatusChanging(RenderOptions ro) {
	}

	@Override
	public final void onMemoryLack(RenderOptions ro) {
	}

	@Override
	public final void onClose(RenderOptions ro) {
	}
}
