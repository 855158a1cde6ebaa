package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import app.android.util.ThreadUtil;

/**
 * Zooms the shown page: the fitting zoom of each page, zooming to a zoom and page rect, the
 * double tap in and out, and the zoom limits (the page's fitting zoom and ZOOM_MAX). Listeners
 * hear each change of zoom.
 */
public final class ZoomService {

	public enum FittingType {
		WIDTHFIT, HEIGHTFIT
	}

	ViewportSize viewportSize;
	private PDFView view;
	private List listeners;
	private boolean zooming;
	private float zoomingScale;
	private RectF zoomingRect;

	ZoomService(PDFView view) {
		this.view = view;
		this.viewportSize = view.getViewportSize();
		this.listeners = new ArrayList();
	}

	/**
	 * ZOOM_MIN_DEFAULT_METHOD picks the fit: width, height, the whole page in view (image full) or
	 * the view filled by the page (paper full).
	 */
	public static FittingType getFittingType(ViewportSize viewport, PDF pdf, int page) {
		switch (LibConfiguration.ZOOM_MIN_DEFAULT_METHOD) {
		case LibConfiguration.ZOOM_MIN_DEFAULT_METHOD_HEIGHTFIT:
			return FittingType.HEIGHTFIT;
		case LibConfiguration.ZOOM_MIN_DEFAULT_METHOD_AUTOFIT_IMAGEFULL:
		case LibConfiguration.ZOOM_MIN_DEFAULT_METHOD_AUTOFIT_PAPERFULL:
			boolean widthFitShowsAll = pdf.calcurateZoomForWidthFit(page, viewport.width) <= pdf.calcurateZoomForHeightFit(page, viewport.height);
			boolean imageFull = LibConfiguration.ZOOM_MIN_DEFAULT_METHOD == LibConfiguration.ZOOM_MIN_DEFAULT_METHOD_AUTOFIT_IMAGEFULL;
			return widthFitShowsAll == imageFull ? FittingType.WIDTHFIT : FittingType.HEIGHTFIT;
		default:
			return FittingType.WIDTHFIT;
		}
	}

	public final FittingType getFittingType(int page) {
		return getFittingType(this.viewportSize, this.view.getPDF(), page);
	}

	/** The smallest zoom of the page: its fitting zoom, not below ZOOM_MIN. */
	public final float getMinZoom(int page) {
		return Math.max(LibConfiguration.ZOOM_MIN, this.view.getPageLayout().getZoomForPage(page));
	}

	public final float getMaxZoom() {
		return LibConfiguration.ZOOM_MAX;
	}

	public final boolean isZooming() {
		return this.zooming;
	}

	public final float getZoomingScale() {
		return this.zoomingScale;
	}

	public final RectF getZoomingRect() {
		return this.zoomingRect;
	}

	public final void addListener(PageActionListener listener) {
		if (!this.listeners.contains(listener)) {
			this.listeners.add(listener);
		}
	}

	public final void addPageActionListener(PageActionListener listener) {
		addListener(listener);
	}

	public final void removePageActionListener(PageActionListener listener) {
		this.listeners.remove(listener);
	}

	/**
	 * Zooms the current page to the zoom, kept within the limits, with the page's top-left at the
	 * rect's; the page is then kept within the view.
	 */
	public final void zoomTo(float zoom, RectF pageRect) {
		PDF pdf = this.view.getPDF();
		int page = pdf.getPage();
		float target = Math.min(getMaxZoom(), Math.max(getMinZoom(page), zoom));
		PageHitInfo info = new PageHitInfo();
		info.visible = true;
		info.zoom = target;
		info.angle = target;
		info.pageRect = pageRect;
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((PageActionListener) it.next()).onPageClicked(info);
		}
		if (target <= this.view.getPageLayout().getZoomForPage(page) + 0.001F) {
			this.view.fitPage(page);
		} else {
			// The rect's top-left moves by the same share when the zoom was cut to a limit.
			float ratio = target / zoom;
			pdf.updatePage(page, target);
			PdfPageLayout layout = this.view.getPageLayout();
			layout.setOffsetX(pageRect.left * ratio + this.viewportSize.width / 2 * (1 - ratio));
			layout.setOffsetY(pageRect.top * ratio + this.viewportSize.height / 2 * (1 - ratio));
			layout.clampToView(false, false);
		}
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((PageActionListener) it.next()).onPageChanged(info);
		}
		this.view.refresh();
		this.view.post(new ContentRefreshTask(this.view));
	}

	/**
	 * At the fitting zoom, zooms in by ZOOM_INCREASE_RATIO_WITH_DOUBLETAB keeping the view point
	 * x, y in place; zoomed in, goes back to the fitting zoom.
	 */
	public final void zoomAt(float x, float y) {
		if (!this.view.getPageLayout().isAtFitZoom()) {
			zoomTo(getMinZoom(this.view.getPDF().getPage()), this.viewportSize.getBounds());
			return;
		}
		PDF pdf = this.view.getPDF();
		PdfPageLayout layout = this.view.getPageLayout();
		float zoom = pdf.getZoom();
		float target = zoom * LibConfiguration.ZOOM_INCREASE_RATIO_WITH_DOUBLETAB;
		float left = x - (x - layout.getOffsetX()) * target / zoom;
		float top = y - (y - layout.getOffsetY()) * target / zoom;
		zoomTo(target, new RectF(left, top, left + pdf.getPageWidth(pdf.getPage(), target), top + pdf.getPageHeight(pdf.getPage(), target)));
	}


	/** Starts a pinch: the zoom follows the two fingers until they lift. */
	public final void beginPinch() {
		PDF pdf = this.view.getPDF();
		this.zoomingScale = pdf.getZoom();
		this.zoomingRect = this.view.getPageLayout().getPageRect();
		this.zooming = true;
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((PageActionListener) it.next()).onZoomingChanged();
		}
		new ZoomUpdateThread(this).start();
	}

	/**
	 * While the pinch lasts, the zoom is the starting zoom times the fingers' spread over their
	 * spread when they went down, about the point between them.
	 */
	final void trackPinch() {
		GestureState touch = this.view.getGestureState();
		PDF pdf = this.view.getPDF();
		float startZoom = this.zoomingScale;
		RectF startRect = new RectF(this.zoomingRect);
		float startSpread = (float) Math.hypot(touch.downX2 - touch.downX, touch.downY2 - touch.downY);
		float centerX = (touch.downX + touch.downX2) / 2;
		float centerY = (touch.downY + touch.downY2) / 2;
		while (this.zooming && touch.isTouching && startSpread > 0) {
			float spread = (float) Math.hypot(touch.currentX2 - touch.currentX, touch.currentY2 - touch.currentY);
			float zoom = Math.min(getMaxZoom(), Math.max(getMinZoom(pdf.getPage()), startZoom * spread / startSpread));
			float ratio = zoom / startZoom;
			float left = centerX - (centerX - startRect.left) * ratio;
			float top = centerY - (centerY - startRect.top) * ratio;
			this.zoomingRect = new RectF(left, top, left + startRect.width() * ratio, top + startRect.height() * ratio);
			this.zoomingScale = zoom;
			this.view.getPageLayout().requestRedraw();
			ThreadUtil.sleepQuietly(20L);
		}
	}

	/** Ends a zoom gesture: the pinch's zoom and place are kept. */
	public final void reset() {
		if (!this.zooming) {
			return;
		}
		this.zooming = false;
		for (Iterator it = new ArrayList(this.listeners).iterator(); it.hasNext();) {
			((PageActionListener) it.next()).onZoomingChanged();
		}
		zoomTo(this.zoomingScale, this.zoomingRect);
	}
}
