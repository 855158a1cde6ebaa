/*
 * Produces and caches rendered bitmaps for PDF pages in two forms. The first is whole-page "basic"
 * images kept per page index in pageRenders. The second is tiled renders for zoomed views, held in
 * PageImageHolder objects: basicHolder for the current page and otherHolders for other pages.
 * Request methods such as prepareImage, getPageImage and renderPageTiles record the wanted work,
 * as a holder's current job or as pendingPage, and notify notifyLock; the static helpers take a
 * manager and do the actual rendering. renderRect, renderBasic and renderTileToNativeCache publish
 * currentRender under renderLock while they run, so other threads can decide whether to call
 * abortRendering. setPageZoom queues redraw requests that processNextRequest drains one per call.
 */
package udk.android.reader.view.pdf;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import udk.android.reader.env.DebugLog;
import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.RenderOptions;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;
import app.android.util.ThreadUtil;
import app.android.util.ValueChecker;

public class RenderDataManager implements DocumentStatusListener, RenderController,
		PageActionListener {
	/**
	 * Gate checked through isReady before basic or prerender work is chosen and again before a
	 * finished basic render is cached.
	 */
	ToolbarState pageHost;
	PDF pdf;
	private ViewportSize layout;
	/**
	 * Supplies view size, page offsets, per-page zoom and fit-zoom state, and receives
	 * requestRedraw after tiles or basic images change.
	 */
	PdfPageLayout zoomState;
	/**
	 * While isZooming is true, prepareImage and renderWithHolder return without queuing new work.
	 */
	ZoomService zoomHandler;
	private RenderWorkerThread workerThread;
	/**
	 * The render now in progress: state 1 is a whole-page basic render, state 2 a tile render;
	 * null when idle. Read and written only under renderLock.
	 */
	PageTiles currentRender;
	Object renderLock;
	/**
	 * Key from buildKey for the request processNextRequest is handling; null between requests, and
	 * read by isPageReady and isBusy.
	 */
	String currentKey;
	/**
	 * Notified after a holder gets a new job or a pending page is recorded, waking any thread
	 * waiting on it.
	 */
	Object notifyLock;
	/**
	 * Page index to a PageTiles holding one full-page tile; in double-page mode two page keys may
	 * map to the same PageTiles object.
	 */
	Map pageRenders;
	PageImageHolder basicHolder;
	/**
	 * Guarded by synchronizing on the list itself.
	 */
	List otherHolders;
	boolean active;
	/**
	 * done and generation are only read here, by onClose, which waits while done is false and
	 * generation stays the same.
	 */
	boolean done;
	long generation;
	/**
	 * Set through setPaused; while true, findPrerenderTile offers no tiles.
	 */
	boolean suspended;
	/**
	 * FIFO of RenderParams guarded by synchronizing on the list; setPageZoom appends and
	 * processNextRequest removes from the front.
	 */
	public LinkedList requests;
	/**
	 * Serializes prepareImage, getPageImage and getBitmapPage; the latter two call prepareImage
	 * while already holding it, which Java's reentrant monitors allow.
	 */
	private Object requestLock;
	/**
	 * When above the current page's zoom, findNextPrerenderTile also looks for uncached tiles of
	 * the current page at this zoom.
	 */
	float prerenderZoom;
	/**
	 * Page that prepareImage asked for but found uncached; renderNextBasic takes it and resets it,
	 * and 0 means none.
	 */
	int pendingPage;
	/**
	 * The WaitThread started by setPageZoom; while non-null no second one is started and isBusy
	 * reports true.
	 */
	Thread renderThread;
	/**
	 * Pushed to 100 ms after the latest setPageZoom call, so a burst of calls keeps moving it
	 * forward.
	 */
	long nextRunTime;
	/**
	 * True while getPageImage is polling; renderWithHolder then refrains from aborting an
	 * in-progress basic render.
	 */
	private boolean busy;

	/**
	 * Only stores collaborators and creates locks and collections; listeners and the worker thread
	 * are set up later by clearAll.
	 */
	RenderDataManager(ToolbarState pageHost, PDF pdf, ViewportSize layout,
			PdfPageLayout zoomState, ZoomService zoomHandler) {
		this.pageHost = pageHost;
		this.pdf = pdf;
		this.layout = layout;
		this.zoomState = zoomState;
		this.zoomHandler = zoomHandler;

		notifyLock = new Object();
		pageRenders = new HashMap();
		basicHolder = new PageImageHolder();
		otherHolders = new ArrayList();
		requests = new LinkedList();
		requestLock = new Object();
		renderLock = new Object();
	}

	/**
	 * Renders one rectangle of a page synchronously and returns the bitmap, or null if the pdf
	 * yields none. Meanwhile a state-2 currentRender with that rectangle is published so other
	 * threads can compare it against what they need.
	 */
	final Bitmap renderRect(int page, float zoom, int x, int y, int w, int h) {
		PageTiles pageRender = new PageTiles();
		pageRender.state = 2;
		// The page index is stored in the pageWidth field, which the rest of this class reads as
		// the page number.
		pageRender.pageWidth = page;
		pageRender.scale = zoom;
		pageRender.visibleRect = new Rect(x, y, x + w, y + h);
		synchronized (renderLock) {
			currentRender = pageRender;
		}
		Bitmap bitmap = this.pdf.getRenderedBitmap(page, zoom, x, y, w, h,
				PDF.RenderPurpose.TILE);
		synchronized (renderLock) {
			currentRender = null;
		}

		return bitmap;
	}

	/**
	 * Walks the page in view-sized tiles aligned to the page offset and returns the first tile
	 * that is in neither cached nor, when USE_NRDS is set, the native render store. Returns null
	 * when every tile is present or the page needs more than tileCountLimit tiles.
	 */
	final PageTile findUncachedTile(int pageIndex, float zoom,
			int tileCountLimit, List cached) {
		PageTile result = null;

		int pageWidth = this.pdf.getPageWidth(pageIndex, zoom);
		int pageHeight = this.pdf.getPageHeight(pageIndex, zoom);

		Point viewSize = this.zoomState.getViewSize();
		Point pageOffset = this.zoomState.getPageOffset(pageIndex, zoom);
		// Integer division ignores partial tiles, so a page 2500 wide in a 1080 wide view counts 2
		// columns for the limit check while the loop below visits 3 or more.
		int countX = pageWidth / viewSize.x;
		int countY = pageHeight / viewSize.y;

		if (countX * countY > tileCountLimit) {
			return result;
		}

		// Reduces the offset modulo the view width and steps back once if positive, so the grid
		// starts at or before 0. Offset 250 or 1330 with width 1080 gives 250, then -830, so tiles
		// start at -830, 250, 1330.
		int startX = pageOffset.x;
		startX -= pageOffset.x / viewSize.x * viewSize.x;
		if (startX > 0) {
			startX -= viewSize.x;
		}
		int startY = pageOffset.y;
		startY -= pageOffset.y / viewSize.y * viewSize.y;
		if (startY > 0) {
			startY -= viewSize.y;
		}
		// The bound is shortened by the adjustment constant, so a tile starting closer than that
		// to the right or bottom edge is skipped.
		for (int y = startY; y < pageHeight
				- LibConfiguration.NATIVE_FILE_CACHING_FOR_TILE_SIZE_FAULT_IGNORE_ADJ; y += viewSize.y) {
			for (int x = startX; x < pageWidth
					- LibConfiguration.NATIVE_FILE_CACHING_FOR_TILE_SIZE_FAULT_IGNORE_ADJ; x += viewSize.x) {
				boolean checked = false;
				int w = viewSize.x;

				// A tile hanging over the left edge is clipped to start at 0: x = -830 with width
				// 1080 gives checkX 0 and w 250; the right edge is clipped to pageWidth likewise.
				int checkX = x;
				if (checkX < 0) {
					w -= 0 - checkX;
					checkX = 0;
				}
				if (checkX + w > pageWidth) {
					w = pageWidth - checkX;
				}

				int h = viewSize.y;

				int checkY = y;
				if (checkY < 0) {
					h -= 0 - checkY;
					checkY = 0;
				}
				if (checkY + h > pageHeight) {
					h = pageHeight - checkY;
				}

				// A cached tile matches on page, zoom and clipped origin only; its size is not
				// compared.
				if (ValueChecker.hasItems(cached)) {
					for (final Iterator iterator = cached.iterator(); iterator
							.hasNext();) {
						PageTile tile = (PageTile) iterator.next();
						if ((tile.page == pageIndex) && (tile.zoom == zoom)
								&& (tile.x == checkX) && (tile.y == checkY)) {
							checked = true;
							break;
						}
					}
				}

				// The native store is consulted only when USE_NRDS is set, thanks to short-circuit
				// evaluation.
				if ((!checked)
						&& ((!LibConfiguration.USE_NRDS) || (!this.pdf
								.nrdsContainsTileRenderDataSL(pageIndex, zoom,
										checkX, checkY, w, h)))) {
					result = new PageTile();
					result.page = pageIndex;
					result.zoom = zoom;
					result.x = checkX;
					result.y = checkY;
					result.width = w;
					result.height = h;
					return result;
				}

			}

		}

		return result;
	}

	/**
	 * Renders the whole page at scale as a state-1 currentRender and wraps the bitmap as a single
	 * tile at 0,0; returns null when no bitmap was produced.
	 */
	private PageTiles renderBasic(int pageWidth, float scale) {
		PageTiles pageRender = new PageTiles();
		pageRender.state = 1;
		pageRender.pageWidth = pageWidth;
		pageRender.scale = scale;
		synchronized (renderLock) {
			currentRender = pageRender;
		}
		Bitmap basicView = this.pdf.getRenderedBitmap(pageWidth, scale,
				PDF.RenderPurpose.BASIC);
		synchronized (renderLock) {
			currentRender = null;
		}

		if (basicView != null) {
			PageTile tile = new PageTile();
			tile.x = 0;
			tile.y = 0;
			tile.zoom = scale;
			tile.bitmap = basicView;
			tile.width = tile.bitmap.getWidth();
			tile.height = tile.bitmap.getHeight();
			tile.page = pageWidth;
			pageRender.addTile(tile);
		} else {
			pageRender = null;
		}

		return pageRender;
	}

	/**
	 * Returns the holder's finished (next) render for drawing. If that does not cover visibleRect
	 * at this page and scale, it queues a new state-2 job as the holder's current and notifies
	 * notifyLock. On return, result.recycled is true only when the existing tiles already cover
	 * the view and no job was queued.
	 */
	private PageTiles renderWithHolder(PageImageHolder holderA,
			int pageWidth, float scale, Rect visibleRect, Point viewSize,
			Point pageOffset, boolean onlyCurrentRender, boolean useOtherPages) {

		PageTiles result = holderA.getNext();

		try {
			PageImageHolder tileHolderB = null;
			if (useOtherPages && LibConfiguration.OTHERPAGE_TILEWORK) {
				// If holderA's finished render is for another page, adopt another holder's
				// finished render of this page. The donor is then cleared and removed from
				// otherHolders. The labelled block lets the early break skip the search.
				checkHolder: do {
					synchronized (otherHolders) {
						if ((result != null)
								&& (result.pageWidth == pageWidth)) {
							break checkHolder;
						}

						for (int i = 0; i < otherHolders.size(); i++) {
							PageImageHolder holderB = (PageImageHolder) otherHolders
									.get(i);
							PageTiles nextRender = holderB.getNext();
							if ((nextRender != null)
									&& (nextRender.pageWidth == pageWidth)) {
								holderA.recycleNext();
								holderA.setNext(nextRender);
								result = nextRender;
								tileHolderB = holderB;
								break;
							}
						}

						if (tileHolderB != null) {
							tileHolderB.clearCurrent();
							otherHolders.remove(tileHolderB);
						}
					}
					break;
				} while (false);

			}

			// The new job's tile grid uses the view size as step and the page offset as origin,
			// the same alignment findUncachedTile uses.
			PageTiles nextRender = new PageTiles();
			nextRender.state = 2;
			nextRender.pageWidth = pageWidth;
			nextRender.scale = scale;
			nextRender.maxWidth = this.pdf.getPageWidth(pageWidth, scale);
			nextRender.maxHeight = this.pdf.getPageHeight(pageWidth, scale);
			nextRender.step = viewSize;
			nextRender.origin = pageOffset;
			nextRender.cropRect = visibleRect;

			boolean reuseTiles = false;
			if ((result != null) && (result.pageWidth == pageWidth)
					&& (result.scale == scale)) {
				// Reuse requires the same page and scale and that the rectangle from
				// GeometryUtil.inflateRect of the tile bounds contains the visible rectangle.
				Rect tilesBounds = result.getTilesBounds();
				if (GeometryUtil.inflateRect(tilesBounds).contains(visibleRect)) {
					reuseTiles = true;
				}
			}
			if (reuseTiles) {
				result.recycled = true;
				holderA.clearCurrent();
				return result;
			}

			if (result != null) {
				result.recycled = false;
			}

			// While the document is closed or a zoom gesture runs, the holder's pending job is
			// dropped and the old render is returned without queuing anything.
			if (!this.pdf.isOpened()) {
				holderA.clearCurrent();
				if (result != null) {
					result.recycled = false;
				}
				return result;
			}

			if (this.zoomHandler.isZooming()) {
				holderA.clearCurrent();
				if (result != null) {
					result.recycled = false;
				}
				return result;
			}

			boolean abortRendering = false;
			// Only calls with onlyCurrentRender, which renderPageTiles passes, may abort. An
			// in-progress tile render of another page or scale, or one outside the new aligned
			// bounds, is aborted; a basic render is aborted unless getPageImage is waiting.
			synchronized (renderLock) {
				if ((currentRender != null) && (onlyCurrentRender))

					try {
						Rect alignedBounds = nextRender.getAlignedBounds();

						if (currentRender.state == 2
								&& (currentRender.pageWidth != pageWidth
										|| currentRender.scale != scale
										|| !Rect.intersects(alignedBounds,
												currentRender.visibleRect))) {
							abortRendering = true;
						} else if (!this.busy && currentRender.state == 1) {
							abortRendering = true;
						}

					} catch (Exception e) {
						LogUtil.e(e);
					}
			}

			if (abortRendering) {
				abortRendering();
			}
			// The new job replaces any pending one before the notify below, so a woken thread sees
			// only the latest view.
			holderA.clearCurrent();
			holderA.setCurrent(nextRender);
			holderA.updateNext();

			if (result != null) {
				result.recycled = false;
			}
		} catch (Throwable e) {
			LogUtil.e(e);
			holderA.clearCurrent();
			if (result != null) {
				result.recycled = false;
			}
			return result;
		}

		synchronized (notifyLock) {
			try {
				notifyLock.notify();
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * Stores tiles under pageIndex and, in double-page mode, also under the partner page when both
	 * have equal unscaled single-page size. With a cover, odd page 3 pairs with 2 and even 4 with
	 * 5; without one, 3 pairs with 4 and 4 with 3. A pairPage of 0 means no partner.
	 */
	private void cacheRender(int pageIndex, PageTiles tiles) {
		pageRenders.put(pageIndex, tiles);

		if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
			int pairPage = 0;
			if (pageIndex % 2 > 0) {
				if (pdf.isValidPage(pageIndex - 1))
					if (LibConfiguration.DOUBLE_PAGE_COVER_EXISTS)
						pairPage = pageIndex - 1;
					else
						pairPage = pageIndex + 1;
			} else if (pdf.isValidPage(pageIndex + 1)) {
				if (LibConfiguration.DOUBLE_PAGE_COVER_EXISTS)
					pairPage = pageIndex + 1;
				else {
					pairPage = pageIndex - 1;
				}
			}
			if (pairPage != 0
					&& (pdf.getSinglePageWidth(pageIndex, 1.0F) == pdf
							.getSinglePageWidth(pairPage, 1.0F))
					&& (pdf.getSinglePageHeight(pageIndex, 1.0F) == pdf
							.getSinglePageHeight(pairPage, 1.0F)))
				pageRenders.put(pairPage, tiles);
		}
	}

	/**
	 * Hands the tile's rectangle to renderSliceAndRegistNativeManageSL while publishing it as a
	 * state-2 currentRender; no bitmap is returned or kept here.
	 */
	static void renderTileToNativeCache(RenderDataManager manager,
			PageTile tile) {
		int page = tile.page;
		float zoom = tile.zoom;
		int x = tile.x;
		int y = tile.y;
		int width = tile.width;
		int height = tile.height;

		PageTiles pageRender = new PageTiles();
		pageRender.state = 2;
		pageRender.pageWidth = page;
		pageRender.scale = zoom;
		pageRender.visibleRect = new Rect(x, y, x + width, y + height);
		synchronized (manager.renderLock) {
			manager.currentRender = pageRender;
		}
		manager.pdf.renderSliceAndRegistNativeManageSL(page, zoom, x, y,
				width, height, PDF.RenderPurpose.TILE);
		synchronized (manager.renderLock) {
			manager.currentRender = null;
		}
	}

	/**
	 * Advances the holder's pending job by one step, adding to its next render any missing tiles
	 * found in caches plus one freshly rendered tile. Once no missing tile overlaps the crop area,
	 * the pending job is cleared. Exceptions, such as a null current or next, are logged and
	 * swallowed.
	 */
	static void renderMissingTiles(RenderDataManager manager,
			PageImageHolder holder) {
		PageTiles current = holder.getCurrent();
		PageTiles next = holder.getNext();
		try {
			holder.updateNext();
			Rect bounds = current.getAlignedBounds();

			// tiles not yet in the next render that touch the crop area; the
			// one with the largest visible area is rendered here, the others
			// are only looked up in the caches
			List missing = new ArrayList();
			Rect bestRect = null;
			int bestArea = 0;

			// Columns start at bounds.left plus multiples of step, clipped to maxWidth. When the
			// bounds begin at 0 and the origin is positive, the first column is the strip before
			// the origin: origin 250, step 1080 and maxWidth 2000 give columns [0,250),
			// [250,1330), [1330,2000).
			int col = 0;
			int right = 0;
			while (right < current.maxWidth) {
				int left;
				int w;
				if (bounds.left == 0 && next.origin.x > 0) {
					if (col == 0) {
						left = 0;
						w = current.origin.x;
					} else {
						left = (col - 1) * current.step.x + current.origin.x;
						w = current.step.x + left > current.maxWidth ? current.maxWidth
								- left
								: current.step.x;
					}
				} else {
					left = current.step.x * col + bounds.left;
					w = current.step.x + left > current.maxWidth ? current.maxWidth
							- left
							: current.step.x;
				}
				right = left + w;

				int row = 0;
				int bottom = 0;
				while (bottom < current.maxHeight) {
					int top;
					int h;
					if (bounds.top == 0 && next.origin.y > 0) {
						if (row == 0) {
							top = 0;
							h = current.origin.y;
						} else {
							top = (row - 1) * current.step.y + current.origin.y;
							h = current.step.y + top > current.maxHeight ? current.maxHeight
									- top
									: current.step.y;
						}
					} else {
						top = current.step.y * row + bounds.top;
						h = current.step.y + top > current.maxHeight ? current.maxHeight
								- top
								: current.step.y;
					}
					bottom = top + h;

					// Only tiles absent from next, matched by top-left corner, that overlap
					// cropRect count. A strictly larger overlap becomes bestRect and pushes the
					// previous best into missing, so ties stay in missing.
					if (next.findTile(left, top) == null) {
						Rect visible = new Rect(current.cropRect);
						Rect tileRect = new Rect(left, top, left + w, top + h);
						if (visible.intersect(tileRect)) {
							int area = visible.width() * visible.height();
							if (area > bestArea) {
								if (bestRect != null) {
									missing.add(bestRect);
								}
								bestRect = tileRect;
								bestArea = area;
							} else {
								missing.add(tileRect);
							}
						}
					}
					row++;
				}
				col++;
			}

			// Missing tiles are taken only if already cached, trying the native store before the
			// parser library cache; none are rendered here.
			if (LibConfiguration.TRY_FIND_CACHED_TILE) {
				for (final Iterator iterator = missing.iterator(); iterator
						.hasNext();) {
					Rect rect = (Rect) iterator.next();
					Bitmap bitmap = null;
					if (LibConfiguration.USE_NRDS) {
						bitmap = manager.pdf.getRenderedBitmapIfNRDSCached(
								current.pageWidth, current.scale, rect.left,
								rect.top, rect.width(), rect.height(),
								PDF.RenderPurpose.TILE);
					}
					if (bitmap == null) {
						bitmap = manager.pdf
								.getRenderedBitmapIfParserLibraryCached(
										current.pageWidth, current.scale,
										rect.left, rect.top, rect.width(),
										rect.height(), PDF.RenderPurpose.TILE);
					}
					if (bitmap != null) {
						PageTile tile = new PageTile();
						tile.x = rect.left;
						tile.y = rect.top;
						tile.bitmap = bitmap;
						tile.width = tile.bitmap.getWidth();
						tile.height = tile.bitmap.getHeight();
						tile.zoom = current.scale;
						tile.page = current.pageWidth;
						next.addTile(tile);
					}
				}
			}

			float zoom = current.scale;
			int page = current.pageWidth;
			Bitmap bitmap;
			boolean rendered;
			if (bestArea > 0) {
				bitmap = manager.renderRect(page, zoom, bestRect.left,
						bestRect.top, bestRect.width(), bestRect.height());
				rendered = true;
			} else {
				bitmap = null;
				rendered = false;
			}

			// The tile is kept only if a bitmap came back and the rectangle sized from the bitmap
			// itself, not from bestRect, overlaps the job's aligned bounds.
			if (bitmap != null
					&& current != null
					&& zoom == current.scale
					&& page == current.pageWidth
					&& Rect.intersects(current.getAlignedBounds(), new Rect(
							bestRect.left, bestRect.top, bestRect.left
									+ bitmap.getWidth(), bestRect.top
									+ bitmap.getHeight()))) {
				PageTile tile = new PageTile();
				tile.x = bestRect.left;
				tile.y = bestRect.top;
				tile.bitmap = bitmap;
				tile.width = tile.bitmap.getWidth();
				tile.height = tile.bitmap.getHeight();
				tile.zoom = zoom;
				tile.page = page;
				next.addTile(tile);
			}

			// Nothing needed rendering, so the job is complete and is removed.
			if (!rendered) {
				holder.clearCurrent();
			}
		} catch (Exception e) {
			LogUtil.e(e);
		}
	}

	/**
	 * Always returns true after setting active.
	 */
	static boolean markActive(RenderDataManager manager) {
		manager.active = true;
		return true;
	}

	/**
	 * A holder counts as usable when it has a pending job and the view is zoomed away from fit
	 * zoom.
	 */
	private boolean isHolderUsable(PageImageHolder holder) {
		return (holder.getCurrent() != null && !this.zoomState.isAtFitZoom());
	}

	/**
	 * For example page 3, zoom 1.5 and forceRender true give "#3#1.5#true"; isPageReady compares
	 * against this exact form.
	 */
	static String buildKey(int page, float zoom, boolean forceRender) {
		return "#" + page + "#" + zoom + "#" + forceRender;
	}

	/**
	 * Takes the oldest queued request and re-renders, at that page and zoom, the tiles of every
	 * holder's finished render and the page's cached basic image. Each old bitmap is swapped in
	 * place once a replacement exists. currentKey marks the request as active until the finally
	 * block.
	 */
	static void processNextRequest(RenderDataManager manager) {
		RenderParams request = null;
		synchronized (manager.requests) {
			if (manager.requests.size() > 0) {
				request = (RenderParams) manager.requests.removeFirst();
			}
		}
		if (request == null) {
			return;
		}

		int page = request.page;
		float zoom = request.zoom;
		boolean forceRender = request.forceRender;
		try {
			manager.currentKey = buildKey(page, zoom, forceRender);
			// A forced request first drops the native tile data for that zoom and page so the
			// re-render cannot be served from it.
			if (LibConfiguration.USE_NRDS && forceRender) {
				manager.pdf.nrdsRemoveTileRenderDataSL(zoom, page);
			}

			List renders = new ArrayList();
			renders.add(manager.basicHolder.getNext());
			synchronized (manager.otherHolders) {
				for (int i = 0; i < manager.otherHolders.size(); i++) {
					renders.add(((PageImageHolder) manager.otherHolders.get(i))
							.getNext());
				}
			}

			// re-render the tiles of the matching page and zoom
			for (int i = 0; i < renders.size(); i++) {
				PageTiles tiles = (PageTiles) renders.get(i);
				if (tiles != null && tiles.pageWidth == page
						&& tiles.scale == zoom) {
					for (PageTile tile : (List<PageTile>) tiles.getTiles()) {
						if (tiles != null && tiles.containsTile(tile)
								&& tiles.pageWidth == page
								&& tiles.scale == zoom) {
							try {
								int width = tile.bitmap.getWidth();
								int height = tile.bitmap.getHeight();
								Bitmap bitmap;
								// When the pdf reports higher-priority work, no bitmap is rendered
								// and the tile is removed instead; clearing recycled marks the
								// render as no longer complete.
								if (manager.pdf
										.isNowHasHighPriorityWorkingThanRender()) {
									bitmap = null;
								} else {
									bitmap = manager.pdf.getRenderedBitmap(
											tiles.pageWidth, tile.zoom, tile.x,
											tile.y, width, height,
											PDF.RenderPurpose.TILE);
								}
								if (bitmap != null) {
									if (tile.bitmap != null) {
										tile.bitmap.recycle();
									}
									tile.bitmap = bitmap;
								} else if (tiles.removeTile(tile)) {
									tiles.recycled = false;
								}
								manager.zoomState.requestRedraw();
							} catch (OutOfMemoryError e) {
								LogUtil.e(e);
								if (tiles.removeTile(tile)) {
									tiles.recycled = false;
								}
								System.gc();
								manager.zoomState.requestRedraw();
							}
						}
					}
				}
			}

			// re-render the cached basic image of the page
			try {
				PageTiles basicRender = (PageTiles) manager.pageRenders
						.get(page);
				if (basicRender != null) {
					PageTile tile = basicRender.getTile(0);
					Bitmap bitmap;
					if (manager.pdf.isNowHasHighPriorityWorkingThanRender()) {
						bitmap = null;
					} else {
						bitmap = manager.pdf.getRenderedBitmap(page, tile.zoom,
								PDF.RenderPurpose.BASIC);
					}
					if (bitmap != null) {
						if (tile.bitmap != null) {
							tile.bitmap.recycle();
						}
						tile.bitmap = bitmap;
					} else {
						// A basic image that could not be re-rendered is removed along with its
						// partner, so hasCachedPage turns false and renderNextBasic will produce
						// it again.
						manager.removeCachedPage(page);
					}
				}
				manager.zoomState.requestRedraw();
			} catch (OutOfMemoryError e) {
				LogUtil.e(e);
				manager.removeCachedPage(page);
				System.gc();
				manager.zoomState.requestRedraw();
			}
		} catch (Throwable e) {
			LogUtil.e(e);
		} finally {
			manager.currentKey = null;
			manager.zoomState.requestRedraw();
		}
	}

	final boolean hasCachedPage(int page) {
		return this.pageRenders.get(page) != null;
	}

	/**
	 * Finds a tile of pageIndex still to be written to the native store. Only runs with USE_NRDS
	 * and NATIVE_FILE_CACHING_FOR_TILE_EXTRA, and returns null at fit zoom, without a finished
	 * basic-holder render, before the host is ready or while suspended.
	 */
	final PageTile findPrerenderTile(int pageIndex) {
		PageTile result = null;
		if (!LibConfiguration.USE_NRDS
				|| !LibConfiguration.NATIVE_FILE_CACHING_FOR_TILE_EXTRA) {
			return result;
		}

		PageTiles renderFromA = this.basicHolder.getNext();
		if (this.zoomState.isAtFitZoom() || (renderFromA == null)
				|| (!(this.pageHost.isReady()))) {
			return result;
		}
		if (this.suspended) {
			return result;
		}

		List otherRenders = new ArrayList();
		otherRenders.add(renderFromA);
		synchronized (this.otherHolders) {
			for (int i = 0; i < this.otherHolders.size(); ++i) {
				PageImageHolder holder = (PageImageHolder) this.otherHolders
						.get(i);
				otherRenders.add(holder.getNext());
			}
		}

		// Tiles already held in any holder's finished render of this page are passed as cached, so
		// they are not offered again.
		List cachedTiles = new ArrayList();
		for (final Iterator iterator = otherRenders.iterator(); iterator
				.hasNext();) {
			PageTiles pageRenders = (PageTiles) iterator.next();
			if (pageRenders != null && pageIndex == pageRenders.pageWidth) {
				cachedTiles.addAll(pageRenders.getTiles());
			}
		}

		// Pages other than the current one use the zoom that fits their own width or height,
		// because their sizes may differ from the current page.
		float zoom = this.zoomState.getZoom();
		if (pageIndex != this.pdf.getPage()) {
			if (this.pdf.isWidthFit())
				zoom = this.pdf.calcurateZoomForWidthFit(pageIndex,
						this.layout.width);
			else if (this.pdf.isHeightFit()) {
				zoom = this.pdf.calcurateZoomForHeightFit(pageIndex,
						this.layout.height);
			}
		}

		result = findUncachedTile(pageIndex, zoom,
				LibConfiguration.NATIVE_FILE_CACHING_FOR_TILE_COUNTLIMIT_PER_PAGE,
				cachedTiles);

		return result;
	}

	/**
	 * Removes a page's basic image and clears its tiles, then removes the double-page partner
	 * chosen by the same rules as cacheRender.
	 */
	final void removeCachedPage(int page) {
		PageTiles prevRender = (PageTiles) this.pageRenders.remove(Integer
				.valueOf(page));
		if (prevRender != null) {
			prevRender.clearTiles();
		}

		if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
			int pairPage = 0;
			if (page % 2 > 0) {
				if (pdf.isValidPage(page - 1))
					if (LibConfiguration.DOUBLE_PAGE_COVER_EXISTS)
						pairPage = page - 1;
					else
						pairPage = page + 1;
			} else if (pdf.isValidPage(page + 1)) {
				if (LibConfiguration.DOUBLE_PAGE_COVER_EXISTS)
					pairPage = page + 1;
				else {
					pairPage = page - 1;
				}
			}

			if (pairPage != 0
					&& (pdf.getSinglePageWidth(page, 1.0F) == pdf
							.getSinglePageWidth(pairPage, 1.0F))
					&& (pdf.getSinglePageHeight(page, 1.0F) == pdf
							.getSinglePageHeight(pairPage, 1.0F))) {
				PageTiles pairRender = (PageTiles) this.pageRenders
						.remove(Integer.valueOf(pairPage));
				if (pairRender != null)
					pairRender.clearTiles();
			}
		}
	}

	/**
	 * Reports whether renderNextBasic has a page to do: always when the current page is uncached;
	 * otherwise only neighbours, which are never prefetched when the config keeps only the current
	 * basic image in the present zoom or mode.
	 */
	static boolean hasPagesToRender(RenderDataManager manager) {
		if (!manager.pageHost.isReady()) {
			return false;
		}
		int page = manager.pdf.getPage();
		if (!manager.hasCachedPage(page)) {
			return true;
		}
		if ((LibConfiguration.DONT_MEMORY_CACHE_BAGIC_IN_ZOOM && !manager.zoomState
				.isAtFitZoom())
				|| (LibConfiguration.CACHING_CURRENT_BASIC_ONLY && !manager.zoomState
						.isEbookMode())) {
			return false;
		}

		if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
			// Parses as isValidPage(page + 2) ? page + 2 uncached : (has next page and page + 1
			// uncached), so page + 1 is checked only when page + 2 is invalid.
			if (manager.pdf.isValidPage(page + 2) ? !manager
					.hasCachedPage(page + 2) : manager.pdf.hasNextPage()
					&& !manager.hasCachedPage(page + 1)) {
				return true;
			}
			if (manager.pdf.isValidPage(page - 2)) {
				if (!manager.hasCachedPage(page - 2)) {
					return true;
				}
			} else if (manager.pdf.hasPrevPage()) {
				if (!manager.hasCachedPage(page - 1)) {
					return true;
				}
			}
			return false;
		}

		if (manager.pdf.hasNextPage() && !manager.hasCachedPage(page + 1)) {
			return true;
		}
		if (manager.pdf.hasPrevPage() && !manager.hasCachedPage(page - 1)) {
			return true;
		}
		return false;
	}

	/**
	 * Chooses one page and renders and caches its basic image. pendingPage wins if still near and
	 * uncached, then the current page, then forward and backward neighbours in the same order as
	 * hasPagesToRender. pendingPage is reset whether or not it was used.
	 */
	static void renderNextBasic(RenderDataManager manager) {
		boolean nextFound = false;
		int page;
		if (manager.pendingPage > 0) {
			if (manager.pdf.isNearPage(manager.pendingPage)
					&& !manager.hasCachedPage(manager.pendingPage)) {
				page = manager.pendingPage;
			} else {
				page = 0;
			}
			manager.pendingPage = 0;
		} else {
			page = 0;
		}

		if (page == 0) {
			PDF pdf = manager.pdf;
			if (!manager.hasCachedPage(pdf.getPage())) {
				page = pdf.getPage();
			} else if (!LibConfiguration.CACHING_CURRENT_BASIC_ONLY
					|| manager.zoomState.isEbookMode()) {
				if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
					if (pdf.isValidPage(pdf.getPage() + 2)) {
						if (!manager.hasCachedPage(pdf.getPage() + 2)) {
							page = pdf.getPage() + 2;
							nextFound = true;
						}
					} else if (pdf.isValidPage(pdf.getPage() + 1)
							&& !manager.hasCachedPage(pdf.getPage() + 1)) {
						page = pdf.getPage() + 1;
						nextFound = true;
					}
					// A backward neighbour is tried only when no forward page was chosen; in
					// double-page mode page + 1 is tried only when page + 2 is invalid.
					if (!nextFound) {
						if (pdf.isValidPage(pdf.getPage() - 2)) {
							if (!manager.hasCachedPage(pdf.getPage() - 2)) {
								page = pdf.getPage() - 2;
							}
						} else if (pdf.isValidPage(pdf.getPage() - 1)
								&& !manager.hasCachedPage(pdf.getPage() - 1)) {
							page = pdf.getPage() - 1;
						}
					}
				} else if (pdf.hasNextPage()
						&& !manager.hasCachedPage(pdf.getPage() + 1)) {
					page = pdf.getPage() + 1;
				} else if (pdf.hasPrevPage()
						&& !manager.hasCachedPage(pdf.getPage() - 1)) {
					page = pdf.getPage() - 1;
				}
			}
		}

		float zoom = manager.zoomState.getZoomForPage(page);
		if (zoom > 0.0F && manager.pdf.isNearPage(page)) {
			PageTiles tiles = manager.renderBasic(page, zoom);
			// Readiness and nearness are checked again because the page may have changed during
			// the render; a stale result is discarded.
			if (tiles != null && manager.pageHost.isReady()
					&& manager.pdf.isNearPage(page)) {
				tiles.recycled = true;
				manager.cacheRender(page, tiles);
				if (!LibConfiguration.USE_EBOOK_MODE) {
					manager.zoomState.requestRedraw();
				}
			}
		}
	}

	/**
	 * Returns the next tile to write to the native store, or null when the host is not ready or
	 * the pdf says no more can be cached. It tries the current page, then the current page at
	 * prerenderZoom, then following pages: with TILE_DATA_CACHING_MAX_PAGE_COUNT 3 and page 5,
	 * pages 6 and 7.
	 */
	static PageTile findNextPrerenderTile(RenderDataManager manager) {
		PageTile tile = null;
		if (!manager.pageHost.isReady()
				|| !manager.pdf.isNrdsMoreCachePossible()) {
			return tile;
		}

		int page = manager.pdf.getPage();
		if (LibConfiguration.PRERENDER_CURRENTPAGE_TILE
				&& manager.pdf.isValidPage(page)) {
			tile = manager.findPrerenderTile(page);
			if (tile != null) {
				return tile;
			}
			// the current page is also prepared at the higher zoom
			if (manager.prerenderZoom > manager.zoomState.getZoomForPage(page)
					&& LibConfiguration.USE_NRDS
					&& LibConfiguration.NATIVE_FILE_CACHING_FOR_TILE_EXTRA
					&& manager.pageHost.isReady()
					&& !manager.suspended
					&& manager.prerenderZoom > manager.zoomState
							.getZoomForPage(page)) {
				tile = manager.findUncachedTile(page, manager.prerenderZoom,
						Integer.MAX_VALUE, null);
				if (tile != null) {
					return tile;
				}
			}
		}

		for (int i = page + 1; i <= LibConfiguration.TILE_DATA_CACHING_MAX_PAGE_COUNT
				+ page - 1; i++) {
			if (LibConfiguration.PRERENDER_NEXTPAGE_TILE
					&& manager.pdf.isValidPage(i)) {
				tile = manager.findPrerenderTile(i);
				if (tile != null) {
					break;
				}
			}
		}
		return tile;
	}

	/**
	 * Drops the pending job and recycles the finished render of every holder, unlike
	 * releaseHolders, which keeps finished renders.
	 */
	private void clearHolders() {
		basicHolder.clearCurrent();
		basicHolder.recycleNext();
		synchronized (otherHolders) {
			for (int i = 0; i < otherHolders.size(); i++) {
				PageImageHolder holder = (PageImageHolder) otherHolders.get(i);
				holder.clearCurrent();
				holder.recycleNext();
			}
		}
	}

	/**
	 * Always returns null; forgetting the thread lets the next setPageZoom start a new WaitThread.
	 */
	static Thread clearRenderThread(RenderDataManager manager) {
		manager.renderThread = null;
		return null;
	}

	/** After the wait the worker was woken; the next setPageZoom starts a new wait. */
	final void startInternal() {
		clearRenderThread(this);
	}

	/**
	 * Blocks under requestLock, polling prepareImage every 10 ms until a basic image exists. It
	 * stops early once the view leaves fit zoom, the page is no longer near or is excluded by
	 * CACHING_CURRENT_BASIC_ONLY, a zoom starts, or the document closes. Tile renders are
	 * discarded first, and busy keeps renderWithHolder from aborting the basic render being
	 * awaited.
	 */
	@Override
	public final PageTiles getPageImage(int page) {
		PageTiles imageData = null;

		synchronized (requestLock) {
			busy = true;
			clearHolders();
			while (pdf.isOpened()) {
				if (!zoomState.isAtFitZoom())
					break;
				if (!pdf.isNearPage(page)) {
					break;
				}
				if ((LibConfiguration.CACHING_CURRENT_BASIC_ONLY)
						&& (!(zoomState.isEbookMode()))
						&& (pdf.getPage() != page)) {
					break;
				}
				imageData = prepareImage(page, true);
				if (imageData != null) {
					break;
				}

				if (!zoomState.isAtFitZoom()) {
					break;
				}
				if (zoomHandler.isZooming()) {
					break;
				}
				try {
					Thread.sleep(10L);
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}

			busy = false;
		}
		return imageData;
	}

	/**
	 * Renders other pages through the first entry of otherHolders, creating it when the list is
	 * empty, so one holder serves all other pages. It never aborts renders in progress and never
	 * adopts other holders' results.
	 */
	@Override
	public final PageTiles renderPage(int pageIndex, float zoomLevel,
			Rect clipRect, Point pageSize, Point pageCoordinate) {
		PageTiles result = null;

		if (!LibConfiguration.OTHERPAGE_TILEWORK) {
			return result;
		}

		PageImageHolder holder = null;
		synchronized (otherHolders) {
			if (ValueChecker.isEmpty(otherHolders)) {
				holder = new PageImageHolder();
				otherHolders.add(holder);
			} else {
				holder = (PageImageHolder) otherHolders.get(0);
			}
		}

		result = renderWithHolder(holder, pageIndex, zoomLevel, clipRect,
				pageSize, pageCoordinate, false, false);

		return result;
	}

	/**
	 * Returns the cached basic image of a near page, or null. On a miss, the page is recorded as
	 * pendingPage and either a conflicting render is aborted or notifyLock is notified. With
	 * checkRenderJob, any render in progress other than a basic render of this page at its zoom
	 * counts as conflicting.
	 */
	@Override
	public final PageTiles prepareImage(int pageIndex, boolean checkRenderJob) {
		PageTiles imageData = null;
		synchronized (requestLock) {
			boolean abortRendering = false;

			if (pdf.isOpened() && pdf.isNearPage(pageIndex)) {

				imageData = (PageTiles) pageRenders.get(pageIndex);

				if (imageData != null)
					;
				else {
					if (zoomHandler.isZooming()) {
						imageData = null;
						return imageData;
					}
					pendingPage = pageIndex;
					synchronized (renderLock) {
						if (currentRender != null
								&& checkRenderJob
								&& (currentRender.state != 1
										|| currentRender.pageWidth != pageIndex || currentRender.scale != zoomState
										.getZoomForPage(pageIndex))) {
							abortRendering = true;
						}
					}
					if (abortRendering) {
						abortRendering();
					} else {
						synchronized (notifyLock) {
							try {
								notifyLock.notify();
							} catch (Exception e) {
							}
						}
					}
					imageData = null;
				}
				return imageData;
			}

			imageData = null;
			return imageData;
		}

	}

	/**
	 * Registers as listener of the pdf and the zoom handler, then starts a daemon
	 * RenderWorkerThread for this manager.
	 */
	@Override
	public void clearAll() {
		this.pdf.addListener(this);
		this.zoomHandler.addListener(this);

		active = true;

		workerThread = new RenderWorkerThread(this);
		workerThread.setDaemon(true);
		workerThread.start();
	}

	/**
	 * Merges with queued requests for the same page and zoom and moves the merged request to the
	 * tail. When flags differ it becomes forced: queued (3, 1.5, false) plus a call with true
	 * leaves one (3, 1.5, true) at the end.
	 */
	@Override
	public final void setPageZoom(int page, float zoom, boolean isPreRender) {
		synchronized (requests) {
			RenderParams request = null;
			for (int i = requests.size() - 1; i >= 0; i--) {
				RenderParams old = (RenderParams) requests.get(i);
				if ((old.page == page) && (old.zoom == zoom)) {
					requests.remove(old);
					if (old.forceRender != isPreRender)
						old.forceRender = true;
					request = old;
				}
			}
			if (request == null) {
				request = new RenderParams();
				request.page = page;
				request.zoom = zoom;
				request.forceRender = isPreRender;
			}
			requests.addLast(request);
		}

		nextRunTime = System.currentTimeMillis() + 100L;
		if (renderThread == null) {
			renderThread = new WaitThread(this);
			renderThread.start();
		}
	}

	@Override
	public final void onPageChanged(PageHitInfo hitInfo) {
	}

	@Override
	public final void setPaused(boolean paused) {
		this.suspended = paused;
	}

	@Override
	public final PageTiles getCachedPage(int page) {
		return (PageTiles) pageRenders.get(page);
	}

	/**
	 * Tile path for the current page: uses basicHolder, may adopt another holder's finished render
	 * and may abort a conflicting render.
	 */
	@Override
	public final PageTiles renderPageTiles(int pageIndex, float zoomLevel,
			Rect clipRect, Point pageSize, Point pageCoordinate) {
		return renderWithHolder(basicHolder, pageIndex, zoomLevel, clipRect,
				pageSize, pageCoordinate, true, true);
	}

	/**
	 * Clears active and, when RENDERDATA_MAANGE_JOIN_FINALIZE is set, waits for the worker to end
	 * before dropping its reference.
	 */
	@Override
	public void recycle() {
		this.pdf.removeListener(this);

		active = false;

		if (LibConfiguration.RENDERDATA_MAANGE_JOIN_FINALIZE) {
			ThreadUtil.joinQuietly(workerThread);
		}

		workerThread = null;
	}

	/**
	 * Keeps tiles when hitInfo.angle equals the pdf zoom or exceeds the current fit zoom;
	 * otherwise discards holder renders but keeps native tile data.
	 */
	@Override
	public final void onPageClicked(PageHitInfo hitInfo) {
		if ((this.pdf.getZoom() == hitInfo.angle)
				|| (this.zoomState.getCurrentFitZoom() < hitInfo.angle))
			return;
		clearRenders(false);
	}

	/**
	 * Aborts rendering and drops every basic image and holder render; with true, native tile data
	 * for the current zoom is cleared too.
	 */
	@Override
	public void setEnabled(boolean isEnable) {
		abortRendering();
		flush();
		clearRenders(isEnable);
	}

	/**
	 * True only while processNextRequest is handling a request with exactly these page, zoom and
	 * flag values.
	 */
	@Override
	public final boolean isPageReady(int pageIndex, float zoomLevel,
			boolean isPrerender) {
		return buildKey(pageIndex, zoomLevel, isPrerender).equals(currentKey);
	}

	@Override
	public final void onZoomingChanged() {
		// When basic images must not be kept while zoomed, every one is cleared except the current
		// page's, which is re-stored along with its double-page partner.
		if ((LibConfiguration.DONT_MEMORY_CACHE_BAGIC_IN_ZOOM)
				&& (!(this.zoomState.isAtFitZoom()))) {
			PageTiles basicRender = (PageTiles) pageRenders.remove(pdf
					.getPage());

			Iterator allRenders = this.pageRenders.values().iterator();
			while (allRenders.hasNext()) {
				PageTiles render = (PageTiles) allRenders.next();
				render.clearTiles();
			}

			this.pageRenders.clear();
			cacheRender(pdf.getPage(), basicRender);
		}

		// During a zoom gesture away from fit zoom, pending jobs are dropped and any render is
		// aborted, while finished tiles stay drawable.
		if (zoomHandler.isZooming() && !zoomState.isAtFitZoom()) {
			releaseHolders();
			abortRendering();
		}
	}

	@Override
	public PageTiles getPreparedPage(int pageIndex) {
		return null;
	}

	/**
	 * Always discards holder renders; native tile data for the current zoom is dropped only for a
	 * permanent change while the document is open.
	 */
	public final void clearRenders(boolean permanentChange) {
		clearHolders();

		if ((LibConfiguration.USE_NRDS) && (permanentChange)
				&& (this.pdf.isOpened()))
			this.pdf.nrdsClearTileRenderDataSL(this.pdf.getZoom());
	}

	@Override
	public final boolean isBusy() {
		return renderThread != null || currentKey != null;
	}

	/**
	 * Single-try form of getPageImage: no polling and busy stays false.
	 */
	@Override
	public final PageTiles getBitmapPage(int pageIndex) {
		PageTiles imageData = null;

		synchronized (requestLock) {
			clearHolders();
			if ((pdf.isOpened()) && (zoomState.isAtFitZoom())
					&& (pdf.isNearPage(pageIndex))) {
				imageData = prepareImage(pageIndex, true);
			}
		}

		return imageData;
	}

	/**
	 * Aborts only a basic render in progress, then clears and forgets every cached basic image. A
	 * PageTiles shared by paired pages is cleared once per key.
	 */
	@Override
	public final void flush() {
		if (DebugLog.enabled) {
			DebugLog.logRender("CLEAR BASIC : " + LogUtil.getStackTraceString());
		}

		boolean permanentChange = false;
		synchronized (renderLock) {
			if ((currentRender != null) && (currentRender.state == 1))
				permanentChange = true;
		}
		if (permanentChange) {
			abortRendering();
		}

		if (this.pageRenders != null) {
			synchronized (pageRenders) {
				Iterator basicRenders = this.pageRenders.values().iterator();
				while (basicRenders.hasNext()) {
					PageTiles render = (PageTiles) basicRenders.next();
					render.clearTiles();
				}

			}
		}
		this.pageRenders.clear();
	}

	/**
	 * Looks up a finished tile render of the page without rendering: basicHolder first, then the
	 * other holders only when OTHERPAGE_TILEWORK is set.
	 */
	@Override
	public final PageTiles peekPage(int pageIndex) {
		PageTiles result = null;

		PageTiles nextRender = basicHolder.getNext();
		if ((nextRender == null) || (nextRender.pageWidth != pageIndex)) {
			if (LibConfiguration.OTHERPAGE_TILEWORK) {
				synchronized (otherHolders) {
					for (int i = 0; i < otherHolders.size(); ++i) {
						PageImageHolder holder = (PageImageHolder) otherHolders
								.get(i);
						nextRender = holder.getNext();
						if ((nextRender != null)
								&& (nextRender.pageWidth == pageIndex)) {
							result = nextRender;
							break;
						}
					}
				}
			}
		} else {
			result = nextRender;
		}

		return result;
	}

	/**
	 * At fit zoom, true when the current page has no basic image; when zoomed, the result of
	 * isBasicReady.
	 */
	@Override
	public final boolean isEmpty() {
		return zoomState.isAtFitZoom() ? !hasCachedPage(pdf.getPage())
				: isBasicReady();
	}

	public final void releaseHolders() {
		this.basicHolder.clearCurrent();
		synchronized (otherHolders) {
			for (int i = 0; i < this.otherHolders.size(); ++i) {
				PageImageHolder holder = (PageImageHolder) this.otherHolders
						.get(i);
				holder.clearCurrent();
			}
		}
	}

	public final boolean hasPendingRequests() {
		synchronized (requests) {
			return requests.size() > 0;
		}
	}

	public final boolean isBasicReady() {
		return isHolderUsable(basicHolder);
	}

	/**
	 * Returns the first other holder with a pending job, or null; always null at fit zoom.
	 */
	public final PageImageHolder findUsableHolder() {
		synchronized (otherHolders) {
			for (int i = 0; i < otherHolders.size(); i++) {
				if (isHolderUsable((PageImageHolder) otherHolders.get(i))) {
					return (PageImageHolder) otherHolders.get(i);
				}
			}
		}
		return null;
	}

	/**
	 * Aborts only when the pdf reports a render in progress.
	 */
	public final void abortRendering() {
		if (pdf.isNowRendering())
			pdf.abortRenderingSL();
	}

	/**
	 * Drops basic images, native tile data and pending jobs. It then polls for up to 5 s, aborting
	 * every 100 ms, until done turns true or generation changes.
	 */
	@Override
	public void onClose(RenderOptions options) {
		DebugLog.logCloseTagged(pdf.getUnsafeUidForOpenTime(),
				"RenderDataManagerDefault - onClose START");

		flush();
		clearRenders(true);
		releaseHolders();

		long gen = this.generation;
		long finish = System.currentTimeMillis();
		while ((!(this.done)) && (gen == this.generation)
				&& (System.currentTimeMillis() - finish < 5000L))
			try {
				abortRendering();
				Thread.sleep(100L);
			} catch (Exception e) {
				LogUtil.e(e);
			}
		DebugLog.logCloseTagged(pdf.getUnsafeUidForOpenTime(),
				"RenderDataManagerDefault - onClose END");
	}

	@Override
	public void onMemoryLack(RenderOptions options) {
	}

	/**
	 * A newly opened document starts with no basic images and no queued redraw requests.
	 */
	@Override
	public void onOpen(RenderOptions options) {
		flush();
		synchronized (requests) {
			requests.clear();
		}
	}

	@Override
	public void onPDFReady(RenderOptions options) {
	}

	@Override
	public void onStatusChanged(RenderOptions options) {
		// options.rotation is used as the page index here. That page's and its neighbours' basic
		// images (±2 in double-page mode, ±1 otherwise) are removed before flush, so flush does
		// not clear them.
		if ((options.antialias) && (this.pdf.isValidPage(options.rotation))) {
			int pageIndex = options.rotation;
			PageTiles tiles = (PageTiles) pageRenders.remove(Integer
					.valueOf(pageIndex));

			int nextPageIndex = pageIndex
					+ (LibConfiguration.DOUBLE_PAGE_VIEWING ? 2 : 1);
			int prevPageIndex = pageIndex
					- (LibConfiguration.DOUBLE_PAGE_VIEWING ? 2 : 1);

			PageTiles nextTiles = (PageTiles) pageRenders.remove(Integer
					.valueOf(nextPageIndex));
			PageTiles prevTiles = (PageTiles) pageRenders.remove(Integer
					.valueOf(prevPageIndex));

			// Partner keys share the same PageTiles objects; removing them too stops flush from
			// clearing the saved tiles through another key.
			if (LibConfiguration.DOUBLE_PAGE_VIEWING && pageRenders != null) {
				List removePageIndexes = new ArrayList();
				Iterator iterator = this.pageRenders.keySet().iterator();
				while (iterator.hasNext()) {
					int key = ((Integer) iterator.next()).intValue();
					PageTiles curRender = (PageTiles) this.pageRenders.get(key);
					if ((curRender == tiles) || (curRender == nextTiles)
							|| (curRender == prevTiles)) {
						removePageIndexes.add(Integer.valueOf(key));
					}
				}

				iterator = removePageIndexes.iterator();
				while (iterator.hasNext()) {
					Integer key = (Integer) iterator.next();
					pageRenders.remove(key);
				}
			}

			flush();

			// The saved images are either cleared, when zoomed with basic caching disabled, or
			// stored again with their partners. Neighbours are kept only if a next or previous
			// page exists.
			if ((LibConfiguration.DONT_MEMORY_CACHE_BAGIC_IN_ZOOM)
					&& (!(this.zoomState.isAtFitZoom()))) {
				if (tiles != null)
					tiles.clearTiles();
				if ((nextTiles != null) && (this.pdf.hasNextPage()))
					nextTiles.clearTiles();
				if ((prevTiles != null) && (this.pdf.hasPrevPage()))
					prevTiles.clearTiles();
			} else {
				if (tiles != null)
					cacheRender(pageIndex, tiles);
				if ((nextTiles != null) && (this.pdf.hasNextPage()))
					cacheRender(nextPageIndex, nextTiles);
				if ((prevTiles != null) && (this.pdf.hasPrevPage())) {
					cacheRender(prevPageIndex, prevTiles);
				}
			}

			synchronized (notifyLock) {
				try {
					notifyLock.notify();
				} catch (Exception e) {
					LogUtil.e(e);
				}
			}
		}
	}

	@Override
	public void onStatusChanging(RenderOptions options) {
	}
}
