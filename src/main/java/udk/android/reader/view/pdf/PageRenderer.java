package udk.android.reader.view.pdf;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.PageSelection;
import udk.android.reader.pdf.selection.TextSelection;
import udk.android.reader.view.pdf.draw.EraserBrush;
import app.android.util.LogUtil;
import app.android.util.ResultCallback;
import app.android.util.ValueHolder;

/**
 * Paints the PDFView's pages on its overlay. A background renderer runs the render task a frame
 * apart; each render takes the current page's tiles and those of the other visible pages from
 * the page layout and hands the overlay a painter that draws them.
 */
public final class PageRenderer {

	PDF pdf;
	PDFView view;
	PdfPageLayout layout;
	ViewportSize viewport;
	EraserBrush transparentPaint;
	int failureCount;
	long lastFailureTime;
	/** The zoom is stepped down by this much after repeated failures. */
	float zoomStep = 0.1F;

	private PdfOverlay overlay;
	private BackgroundRenderer renderer;
	private Paint bitmapPaint;
	private Paint searchPaint;
	private Paint selectionPaint;
	private boolean rendering;
	private boolean refreshRequired;

	PageRenderer(PdfOverlay overlay) {
		this.overlay = overlay;
		this.view = overlay.getPdfView();
		this.pdf = this.view.getPDF();
		this.layout = this.view.getPageLayout();
		this.viewport = this.view.getViewportSize();
		this.transparentPaint = new EraserBrush(this.view.getContext());
		this.bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
		this.searchPaint = new Paint();
		this.searchPaint.setColor(LibConfiguration.COLOR_32_FOR_SEARCH);
		// Multiplied over the page: the text stays dark on the selection's colour.
		this.selectionPaint = new Paint();
		this.selectionPaint.setColor(LibConfiguration.COLOR_32_FOR_TEXTSELECTION);
		this.selectionPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));
	}

	public final void start() {
		this.refreshRequired = true;
		this.renderer = new BackgroundRenderer(this.pdf);
		this.renderer.start(new RenderTimerTask(this));
	}

	public final void stop() {
		if (this.renderer != null) {
			this.renderer.stop();
		}
	}

	public final boolean isRendering() {
		return this.rendering;
	}

	/** The next frame paints again even when the layout has nothing new. */
	public final void refresh() {
		this.refreshRequired = true;
	}

	/**
	 * Called a frame apart: moves a running scroll or fling a step, and paints when the layout, a
	 * refresh or a page curl asks for it.
	 */
	final void render() {
		ScrollAnimator animator = this.view.getScrollAnimator();
		if (animator.isAnimating()) {
			animator.step();
			this.refreshRequired = true;
		}
		if (!this.refreshRequired && !this.layout.needsRender() && !this.view.getCurlController().isAnimating()) {
			return;
		}
		this.rendering = true;
		try {
			this.refreshRequired = false;
			ValueHolder tile = new ValueHolder(this.layout.getCurrentTile());
			if (tile.value == null) {
				// Not ready yet: the next frame tries again.
				this.refreshRequired = true;
			}
			this.overlay.setPainter(new PageDrawer(this, tile));
		} finally {
			this.rendering = false;
		}
	}

	public final void draw(Canvas canvas, boolean uiOnly) {
		PageTiles tiles = uiOnly ? this.layout.getTile(this.pdf.getPage()) : this.layout.getCurrentTile();
		drawPage(canvas, tiles, !uiOnly, this.pdf.getPage(), this.pdf.getZoom(), this.layout.getCurrentFitZoom());
	}

	/** Draws the current page as it is shown; false when it has no image yet. */
	public final boolean drawContent(Canvas canvas) {
		PageTiles tiles = this.layout.getCurrentTile();
		if (tiles == null) {
			return false;
		}
		drawPage(canvas, tiles, false, this.pdf.getPage(), this.pdf.getZoom(), this.layout.getCurrentFitZoom());
		return true;
	}

	/**
	 * Paints the background, the current page's tiles at the page's place, scaled when they were
	 * made at another zoom, the search's matches and the selected text, the read-along highlight,
	 * and, with others, the other visible pages.
	 */
	final void drawPage(Canvas canvas, PageTiles tiles, boolean others, int page, float zoom, float fitZoom) {
		new BackgroundPainter(this).onResult(canvas);
		RectF pageRect = this.layout.getPageRect();
		drawTiles(canvas, tiles, pageRect, zoom);
		drawMarks(canvas, page, zoom, pageRect);
		if (this.view.isHighlighting()) {
			// The read-along follows the sound: painted again every frame while it plays.
			canvas.save();
			canvas.translate(pageRect.left, pageRect.top);
			this.view.getSelectionHighlighter().draw(canvas, page, zoom);
			canvas.restore();
			this.refreshRequired = true;
		}
		if (others) {
			List pages = this.layout.getRenderedPages(page, zoom, pageRect);
			for (Iterator it = pages.iterator(); it.hasNext();) {
				RenderedAnotherPage other = (RenderedAnotherPage) it.next();
				if (RectF.intersects(this.viewport.getBounds(), other.getRect())) {
					PageTiles otherTiles = this.layout.getTileAt(other.getPage(), this.layout.getZoomForPage(other.getPage()), other.getRect().left, other.getRect().top);
					if (otherTiles == null) {
						otherTiles = this.layout.getPageTile(other.getPage());
					}
					drawTiles(canvas, otherTiles, other.getRect(), this.layout.getZoomForPage(other.getPage()));
				}
			}
		}
		this.view.getCurlController().draw(canvas, this);
	}

	/** Draws the page at the zoom with its top-left at x, y (the page curl's pages). */
	public final void drawPage(Canvas canvas, int page, float zoom, int x, int y) {
		PageTiles tiles = page == this.pdf.getPage() ? this.layout.getCurrentTile() : this.layout.getPageTile(page);
		drawTiles(canvas, tiles, new RectF(x, y, x + this.pdf.getPageWidth(page, zoom), y + this.pdf.getPageHeight(page, zoom)), zoom);
	}

	private void drawMarks(Canvas canvas, int page, float zoom, RectF pageRect) {
		List matches = this.view.search.getPageMatches(page);
		List selected = this.view.getSelectionHandler().getHighlights();
		canvas.save();
		canvas.translate(pageRect.left, pageRect.top);
		if (matches != null) {
			for (Iterator it = matches.iterator(); it.hasNext();) {
				canvas.drawRect(((PageSelection) it.next()).getBounds(zoom), this.searchPaint);
			}
		}
		if (selected != null) {
			for (Iterator it = selected.iterator(); it.hasNext();) {
				TextSelection text = (TextSelection) it.next();
				if (text.getPage() == page) {
					canvas.drawRect(text.getBounds(zoom), this.selectionPaint);
				}
			}
		}
		canvas.restore();
	}

	private void drawTiles(Canvas canvas, PageTiles tiles, RectF pageRect, float zoom) {
		if (tiles == null) {
			return;
		}
		for (Iterator it = tiles.getTiles().iterator(); it.hasNext();) {
			PageTile tile = (PageTile) it.next();
			if (tile.bitmap == null || tile.bitmap.isRecycled()) {
				continue;
			}
			float scale = zoom / tile.zoom;
			float left = pageRect.left + tile.x * scale;
			float top = pageRect.top + tile.y * scale;
			RectF dst = new RectF(left, top, left + tile.bitmap.getWidth() * scale, top + tile.bitmap.getHeight() * scale);
			try {
				canvas.drawBitmap(tile.bitmap, new Rect(0, 0, tile.bitmap.getWidth(), tile.bitmap.getHeight()), dst, this.bitmapPaint);
			} catch (RuntimeException e) {
				// A tile recycled by the worker while it was drawn: the next frame has the new one.
				LogUtil.e(e);
				this.refreshRequired = true;
			}
		}
	}

	/** An isolated failure drops the cached images, which are made again. */
	final void handleRenderFailure() {
		this.layout.clearCache();
		this.refreshRequired = true;
	}

	/** Failures in a row: the zoom was stepped down; paint again from the start. */
	final void handleRepeatedRenderFailure() {
		this.failureCount = 0;
		handleRenderFailure();
	}
}
