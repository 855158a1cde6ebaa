/*
 * Maps between view coordinates and page coordinates for the open document through a scroll
 * offset, where view equals page plus offset. It also fronts a RenderController for fetching page
 * tiles and bitmaps. initialize must run before the render, annotation and destroy calls, because
 * it creates the renderer and annotation cache and registers for document events. onOpen then
 * creates the zoom and offset caches and resets the offset. The class also lays out neighbouring
 * pages for continuous scrolling, clamps the offset to the viewport, and keeps the flags that
 * needsRender combines.
 */
package udk.android.reader.view.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.RenderOptions;
import udk.android.reader.pdf.annotation.Annotation;
import app.android.util.LogUtil;

public final class PdfPageLayout implements DocumentStatusListener {
   /**
    * Page-tile origins keyed by document state, viewport size, page and zoom. The map is created
    * in onOpen and replaced with an empty one on memory shortage.
    */
   private Map offsetCache;
   private boolean destroyed;
   private ZoomService zoomService;
   /**
    * Set by suspend and setLocked and cleared by resume; while it is true, needsRender answers
    * true.
    */
   private boolean renderSuspended;
   /**
    * Set when getCurrentTile first returns tiles. It is cleared by requestRedraw and by status
    * changes that involve invert or antialias.
    */
   private boolean hasRendered;
   /**
    * Fit zoom per page number. It stays null until onOpen, and until then getZoomForPage answers
    * 0.01.
    */
   private Map zoomCache;
   /**
    * The scaled view size, together with the viewport width and height it was built from, so that
    * a viewport resize rebuilds it.
    */
   private Point cachedViewSize;
   private int cachedViewWidth;
   private int cachedViewHeight;
   /**
    * Scroll offset of the current page's top-left corner in view pixels, always a whole number
    * (see setOffsetX).
    */
   private float offsetX;
   private float offsetY;
   /**
    * Set through setKeepPosition and reset in onOpen; while it is true, needsRender stays true.
    */
   private boolean keepPosition;
   private boolean columnMode;
   private RenderController renderer;
   /**
    * Cache of annotation bitmaps, created in initialize and disposed in destroy.
    */
   private BitmapCache annotationRenderer;
   private Context context;
   private PDF pdf;
   private ViewportSize viewport;

   public PdfPageLayout(Context ctx, PDF doc, ViewportSize vp) {
      this.context = ctx;
      this.pdf = doc;
      this.viewport = vp;
   }

   /**
    * Drops the cached fit zooms and flushes rendered tiles, but leaves the renderer alone while
    * the document is being signed. Does nothing after destroy, and any error is only logged.
    */
   public final void clearCache() {
      try {
         if (!this.destroyed) {
            if (this.zoomCache != null) {
               this.zoomCache.clear();
            }

            if (this.renderer != null && !this.pdf.isNowSigning()) {
               this.renderer.flush();
            }
         }

      } catch (Throwable e) {
         LogUtil.e(e);
      }
   }

   /**
    * Size of the tile render area. It is the viewport scaled by the configured ratio when that
    * ratio exceeds 1, and the viewport itself otherwise. For example, a 1080x1920 viewport with
    * ratio 1.5 gives 1620x2880.
    */
   public final Point getViewSize() {
      if (this.cachedViewSize == null || this.cachedViewWidth != this.viewport.width || this.cachedViewHeight != this.viewport.height) {
         int w = this.viewport.width;
         int h = this.viewport.height;
         if (LibConfiguration.TILESIZE_RATIO_FOR_DISPLAYRESOLUTION > 1.0F) {
            w = (int)((float)this.viewport.width * LibConfiguration.TILESIZE_RATIO_FOR_DISPLAYRESOLUTION);
            h = (int)((float)this.viewport.height * LibConfiguration.TILESIZE_RATIO_FOR_DISPLAYRESOLUTION);
         }

         this.cachedViewSize = new Point(w, h);
         this.cachedViewWidth = this.viewport.width;
         this.cachedViewHeight = this.viewport.height;
      }

      return this.cachedViewSize;
   }

   final Context getContext() {
      return this.context;
   }

   public final float getOffsetX() {
      return this.offsetX;
   }

   public final float getOffsetY() {
      return this.offsetY;
   }

   public final boolean isDestroyed() {
      return this.destroyed;
   }

   /**
    * Precondition: initialize has run, because renderer and annotationRenderer are dereferenced.
    * The destroyed flag is set first, so clearCache does nothing afterwards; the layout also stops
    * receiving document events.
    */
   public final void destroy() {
      this.destroyed = true;
      this.renderer.recycle();
      this.renderer = null;
      this.pdf.removeListener(this);
      this.annotationRenderer.dispose();
      this.annotationRenderer = null;
   }

   /**
    * Converts a view x to a page x by subtracting the scroll offset; toViewX is the inverse.
    */
   public final float toPageX(float vx) {
      return vx - this.offsetX;
   }

   /**
    * In double-page viewing, pulls a neighbour index back toward the document. Past the last page
    * it steps back one unless currentPage is a lead page; at 0 or below it steps forward one when
    * currentPage is a lead page. For example, with 9 pages, non-lead current page 8 and step 2,
    * index 10 becomes 9. In single-page viewing the index is returned unchanged.
    */
   final int adjustPageIndex(int currentPage, int pageIndex) {
      if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
         if (pageIndex > this.pdf.getPageCount() && !this.pdf.isLeadInDoublePageView(currentPage)) {
            --pageIndex;
         } else if (pageIndex <= 0 && this.pdf.isLeadInDoublePageView(currentPage)) {
            ++pageIndex;
         }
      }

      return pageIndex;
   }

   /**
    * Bitmap for the annotation at the document's current zoom, taken from the annotation cache.
    */
   public final Bitmap renderAnnotation(Annotation annot) {
      return this.annotationRenderer.getBitmap(annot, this.pdf.getZoom());
   }

   // Tile grid origin for a page, cached per document state, viewport, page and zoom.
   public final Point getPageOffset(int page, float zoom) {
      // For example, state uid "u", a 1080x1920 viewport, page 3 and zoom 1.5 give the key
      // "u#1080#1920#3#1.5". The offset is not part of the key. Relies on offsetCache existing,
      // which onOpen ensures.
      String key = this.pdf.getUnsafeUidForCurrentStateCaching() + "#" + this.viewport.width + "#" + this.viewport.height + "#" + page + "#" + zoom;
      Point offset;
      if (this.offsetCache.containsKey(key)) {
         offset = (Point)this.offsetCache.get(key);
      } else {
         int x;
         int y;
         // Only the current page gets a non-zero origin; every other page starts its tile grid at
         // 0,0.
         if (page == this.pdf.getPage()) {
            Point viewSize = this.getViewSize();
            // The origin is the amount scrolled off. When the tile area is wider than the
            // viewport, half the surplus is also subtracted. For example, offsetX -300, tile width
            // 1620 and viewport 1080 give 300 - 270 = 30.
            x = (int)(0.0F - this.offsetX);
            if (viewSize.x > this.viewport.width) {
               x = (int)(0.0F - this.offsetX - (float)(viewSize.x - this.viewport.width) * 0.5F);
            }

            // Origins below 5, including negative ones, snap to 0. The same happens for y below.
            if (x < 5) {
               x = 0;
            }

            y = (int)(0.0F - this.offsetY);
            if (viewSize.y > this.viewport.height) {
               y = (int)(0.0F - this.offsetY - (float)(viewSize.y - this.viewport.height) * 0.5F);
            }

            if (y < 5) {
               y = 0;
            }

            // The origin is taken modulo the tile size only when a tile fits inside the page in
            // both directions; otherwise it becomes 0,0. For example, x 1700 with tile width 1620
            // becomes 80.
            if (viewSize.x <= this.pdf.getPageWidth() && viewSize.y <= this.pdf.getPageHeight()) {
               x %= viewSize.x;
               y %= viewSize.y;
            } else {
               x = 0;
               y = 0;
            }
         } else {
            x = 0;
            y = 0;
         }

         offset = new Point(x, y);
         // Stays cached until onOpen clears the map or onMemoryLack replaces it, so later calls
         // for the same page and zoom reuse this origin whatever the offset is then.
         this.offsetCache.put(key, offset);
      }

      return offset;
   }

   public final PointF toPagePoint(PointF vp) {
      return new PointF(vp.x - this.offsetX, vp.y - this.offsetY);
   }

   public final RectF toPageRect(RectF viewRect) {
      RectF rect = new RectF();
      rect.left = viewRect.left - this.offsetX;
      rect.top = viewRect.top - this.offsetY;
      rect.right = viewRect.right - this.offsetX;
      rect.bottom = viewRect.bottom - this.offsetY;
      return rect;
   }

   /**
    * Lays out the neighbours of currentPage around pageBounds, the current page's view rect, until
    * they leave the viewport. Scroll type 2 places them below and above, and type 3 places them
    * right and left. Returns an empty list in ebook mode or for any other scroll type. The step is
    * 2 in double-page viewing, so each entry stands for a spread.
    */
   public final List getRenderedPages(int currentPage, float zoom, RectF pageBounds) {
      List result = new ArrayList();
      if (!this.isEbookMode()) {
         int step = LibConfiguration.DOUBLE_PAGE_VIEWING ? 2 : 1;
         if (LibConfiguration.CONTINUOUS_SCROLL_TYPE == 2) {
            float centerX = pageBounds.centerX();
            // The first neighbour below starts one page gap under the current page's bottom edge.
            float pageTop = LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.height(), this.viewport.height) + pageBounds.bottom;
            float pageHeight;

            // For example, with viewport height 1920, current bottom 1500, gap 20 and page height
            // 1400, the next page is added at top 1520. The following top would be 2940, which is
            // past 1920, so the loop stops. It also stops after the last page.
            for(int pageIndex = this.adjustPageIndex(currentPage, currentPage + step); pageTop <= (float)this.viewport.height && pageIndex <= this.pdf.getPageCount(); pageIndex += step, pageTop += LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.height(), this.viewport.height) + pageHeight) {
               float pageWidth = this.getPageWidthForView(pageIndex, zoom, pageBounds);
               pageHeight = this.getPageHeightForView(pageIndex, zoom, pageBounds);
               // Each neighbour is centred horizontally on the current page's centre.
               float pageLeft = centerX - pageWidth / 2.0F;
               RectF pageRect = new RectF(pageLeft, pageTop, pageWidth + pageLeft, pageTop + pageHeight);
               result.add(new RenderedAnotherPage(pageIndex, pageRect, RenderedAnotherPage.DirectionForCurrentPage.Bottom));
            }

            float pageBottom = pageBounds.top - LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.height(), this.viewport.height);
            float prevPageHeight;

            // Pages above are placed bottom-up, starting one gap above the current page's top. The
            // loop stops once a bottom edge goes above the view's top or the index reaches 0.
            for(int pageIndex = this.adjustPageIndex(currentPage, currentPage - step); pageBottom >= 0.0F && pageIndex > 0; pageIndex -= step, pageBottom -= LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.height(), this.viewport.height) + prevPageHeight) {
               float pageWidth = this.getPageWidthForView(pageIndex, zoom, pageBounds);
               prevPageHeight = this.getPageHeightForView(pageIndex, zoom, pageBounds);
               float pageLeft = centerX - pageWidth / 2.0F;
               RectF pageRect = new RectF(pageLeft, pageBottom - prevPageHeight, pageWidth + pageLeft, pageBottom);
               result.add(new RenderedAnotherPage(pageIndex, pageRect, RenderedAnotherPage.DirectionForCurrentPage.Top));
            }
         } else if (LibConfiguration.CONTINUOUS_SCROLL_TYPE == 3) {
            float centerY = pageBounds.centerY();
            // With book direction 1, higher page numbers lie to the right; with any other value
            // the order is reversed, so right-hand neighbours have lower numbers.
            int direction = this.pdf.getBookDirection() == 1 ? 1 : -1;
            float pageLeft = LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.width(), this.viewport.width) + pageBounds.right;
            float pageWidth;

            // Stops at the viewport's right edge or at the first index that isValidPage rejects.
            for(int pageIndex = this.adjustPageIndex(currentPage, currentPage + step * direction); pageLeft <= (float)this.viewport.width && this.pdf.isValidPage(pageIndex); pageIndex += step * direction, pageLeft += pageWidth + LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.width(), this.viewport.width)) {
               pageWidth = this.getPageWidthForView(pageIndex, zoom, pageBounds);
               float pageHeight = this.getPageHeightForView(pageIndex, zoom, pageBounds);
               float pageTop = centerY - pageHeight / 2.0F;
               RectF pageRect = new RectF(pageLeft, pageTop, pageLeft + pageWidth, pageHeight + pageTop);
               result.add(new RenderedAnotherPage(pageIndex, pageRect, RenderedAnotherPage.DirectionForCurrentPage.Right));
            }

            float pageRight = pageBounds.left - LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.width(), this.viewport.width);
            float prevPageWidth;

            for(int pageIndex = this.adjustPageIndex(currentPage, currentPage - step * direction); pageRight >= 0.0F && this.pdf.isValidPage(pageIndex); pageIndex -= step * direction, pageRight -= prevPageWidth + LibConfiguration.CONTINUOUS_SCROLL_PAGE_TERM(pageBounds.width(), this.viewport.width)) {
               prevPageWidth = this.getPageWidthForView(pageIndex, zoom, pageBounds);
               float pageHeight = this.getPageHeightForView(pageIndex, zoom, pageBounds);
               float pageTop = centerY - pageHeight / 2.0F;
               RectF pageRect = new RectF(pageRight - prevPageWidth, pageTop, pageRight, pageHeight + pageTop);
               result.add(new RenderedAnotherPage(pageIndex, pageRect, RenderedAnotherPage.DirectionForCurrentPage.Left));
            }
         }
      }

      return result;
   }

   /**
    * Adds the current page itself, with a null direction, when asked. It then drops every page
    * whose rect does not meet the viewport, walking backwards so removals do not shift indices
    * still to be checked.
    */
   public final List getVisibleRenderedPages(int currentPage, float zoom, RectF pageBounds, boolean includeCurrent) {
      List renderedPages = this.getRenderedPages(currentPage, zoom, pageBounds);
      if (includeCurrent) {
         renderedPages.add(new RenderedAnotherPage(currentPage, pageBounds, null));
      }

      RectF viewportRect = this.viewport.getBounds();

      for(int i = renderedPages.size() - 1; i >= 0; --i) {
         if (!RectF.intersects(viewportRect, ((RenderedAnotherPage)renderedPages.get(i)).getRect())) {
            renderedPages.remove(i);
         }
      }

      return renderedPages;
   }

   public final PageTiles getTile(int page) {
      return this.renderer.peekPage(page);
   }

   /**
    * Returns tiles for another page at the given zoom, with x,y as that page's own offset. The
    * result is null unless other-page tile work is enabled and page is positive. At fit zoom the
    * whole page image is prepared. Otherwise only the visible window is rendered, and a render
    * exception yields null.
    */
   public final PageTiles getTileAt(int page, float zoom, float x, float y) {
      PageTiles tiles = null;
      if (LibConfiguration.OTHERPAGE_TILEWORK && page > 0) {
         if (this.isAtFitZoom()) {
            tiles = this.renderer.prepareImage(page, false);
         } else {
            // The visible window in page pixels is the scrolled-off amount clamped at 0, extended
            // by one viewport and clamped to the page size. For example, x -200, y 50, a 1080x1920
            // viewport and a 2000x3000 page give the rect 200,0 to 1280,1920.
            int x1 = (int)(0.0F - x);
            if (x1 < 0) {
               x1 = 0;
            }

            int y1 = (int)(0.0F - y);
            if (y1 < 0) {
               y1 = 0;
            }

            int x2 = Math.min(x1 + this.viewport.width, this.pdf.getPageWidth(page, zoom));
            int y2 = Math.min(y1 + this.viewport.height, this.pdf.getPageHeight(page, zoom));

            try {
               tiles = this.renderer.renderPage(page, zoom, new Rect(x1, y1, x2, y2), this.getViewSize(), this.getPageOffset(page, zoom));
            } catch (Exception e) {
               // NOP
            }
         }
      }

      return tiles;
   }

   /**
    * Must precede the rendering calls and destroy. Registering as a document listener is what
    * delivers onOpen and the status callbacks here; the renderer's data is then cleared.
    */
   public final void initialize(ToolbarState dock, ZoomService zoomService) {
      this.zoomService = zoomService;
      this.annotationRenderer = new BitmapCache(this.pdf);
      this.pdf.addListener(this);
      if (LibConfiguration.LQ_PRERENDER) {
         this.renderer = new RenderDataManager(dock, this.pdf, this.viewport, this, zoomService);
      } else {
         this.renderer = new RenderDataManager(dock, this.pdf, this.viewport, this, zoomService);
      }

      this.renderer.clearAll();
   }

   public final void setPaused(boolean paused) {
      if (this.renderer != null) {
         this.renderer.setPaused(paused);
      }

   }

   public final boolean isBusy() {
      return this.renderer.isBusy();
   }

   public final boolean hasTile(int page, float zoom, boolean exactZoom) {
      return this.renderer.isPageReady(page, zoom, exactZoom);
   }

   /**
    * Adjusts the scroll offset so the page stays in view, and reports whether both axes ended
    * fitted. For each axis: a fit flag leaves the offset alone; a page smaller than the viewport
    * is centred using integer halves; otherwise a gap at the start or end is closed. For example,
    * width 800 in a 1080 viewport gives offsetX 540 - 400 = 140. Returns false if an axis is
    * larger than the viewport and already within its bounds.
    */
   public final boolean clampToView(boolean fitHorizontal, boolean fitVertical) {
      int w = this.pdf.getPageWidth();
      int h = this.pdf.getPageHeight();
      boolean fitX;
      if (fitHorizontal) {
         fitX = true;
      } else if (w < this.viewport.width) {
         this.offsetX = (float)(this.viewport.width / 2 - w / 2);
         fitX = true;
      } else if (this.offsetX > 0.0F) {
         this.offsetX = 0.0F;
         fitX = true;
      } else if (this.offsetX + (float)w < (float)this.viewport.width) {
         this.offsetX = (float)this.viewport.width - (float)w;
         fitX = true;
      } else {
         fitX = false;
      }

      boolean fitY;
      if (fitVertical) {
         fitY = true;
      } else if (h < this.viewport.height) {
         this.offsetY = (float)(this.viewport.height / 2 - h / 2);
         fitY = true;
      } else if (this.offsetY > 0.0F) {
         this.offsetY = 0.0F;
         fitY = true;
      } else if (this.offsetY + (float)h < (float)this.viewport.height) {
         this.offsetY = (float)this.viewport.height - (float)h;
         fitY = true;
      } else {
         fitY = false;
      }

      return fitX && fitY;
   }

   public final float toPageY(float vy) {
      return vy - this.offsetY;
   }

   /**
    * At width fit the result is the rect's width. At height fit the zoom passed is the rect's
    * height over the page height at zoom 1, so a rect height of 1800 over 900 asks for zoom 2.
    * Otherwise the page width at the given zoom is returned. getPageHeightForView mirrors this
    * logic.
    */
   public final float getPageWidthForView(int page, float zoom, RectF viewRect) {
      if (this.pdf.isWidthFit()) {
         return viewRect.width();
      } else {
         return this.pdf.isHeightFit() ? (float)this.pdf.getPageWidth(page, viewRect.height() / (float)this.pdf.getPageHeight(page, 1.0F)) : this.pdf.getPageWidth(page, zoom);
      }
   }

   /**
    * First bitmap of the renderer's cached page, or null when it holds none.
    */
   public final Bitmap getBitmap(int page) {
      PageTiles p = this.renderer.getCachedPage(page);
      return p == null ? null : p.getFirstBitmap();
   }

   /**
    * Like toPagePoint, but in double-page viewing when the current page is not the left one, one
    * single-page width at the current zoom is also subtracted.
    */
   public final PointF toCurrentPagePoint(PointF viewPoint) {
      PointF pagePoint = new PointF(viewPoint.x - this.offsetX, viewPoint.y - this.offsetY);
      if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
         if (!this.pdf.isLeftInDoublePageView()) {
            pagePoint.x -= (float)this.pdf.getSinglePageWidth(this.pdf.getPage(), this.pdf.getZoom());
         }
      }

      return pagePoint;
   }

   public final RectF toViewRect(RectF pageRect) {
      return new RectF(pageRect.left + this.offsetX, pageRect.top + this.offsetY, pageRect.right + this.offsetX, pageRect.bottom + this.offsetY);
   }

   /**
    * Returns tiles for the current page. At fit zoom this is the full page image; otherwise it is
    * the visible window at the current zoom, computed as in getTileAt but from this layout's own
    * offset. The result is null for page 0 or less, and when tile rendering throws, which is
    * logged. The first non-null result sets hasRendered.
    */
   public final PageTiles getCurrentTile() {
      PageTiles p = null;
      int i = this.pdf.getPage();
      float scale = this.pdf.getZoom();
      if (i > 0) {
         if (this.isAtFitZoom()) {
            if (!LibConfiguration.USE_EBOOK_MODE && LibConfiguration.NO_BLOCK_IN_NO_EBOOKMODE_BASIC_RENDER) {
               p = this.renderer.getBitmapPage(i);
            } else {
               p = this.renderer.getPageImage(i);
            }
         } else {
            int x1 = (int)(0.0F - this.offsetX);
            if (x1 < 0) {
               x1 = 0;
            }

            int y1 = (int)(0.0F - this.offsetY);
            if (y1 < 0) {
               y1 = 0;
            }

            int x2 = Math.min(x1 + this.viewport.width, this.pdf.getPageWidth(i, scale));
            int y2 = Math.min(y1 + this.viewport.height, this.pdf.getPageHeight(i, scale));

            try {
               p = this.renderer.renderPageTiles(i, scale, new Rect(x1, y1, x2, y2), this.getViewSize(), this.getPageOffset(i, scale));
            } catch (Exception e) {
               LogUtil.e(e);
               p = null;
            }
         }

         if (!this.hasRendered && p != null) {
            this.hasRendered = true;
         }
      }

      return p;
   }

   public final void requestRender(int page, float zoom, boolean isVentral) {
      this.renderer.setPageZoom(page, zoom, isVentral);
   }

   public final void setLocked(boolean locked) {
      this.renderer.setEnabled(locked);
      this.renderSuspended = true;
   }

   public final float toViewX(float px) {
      return this.offsetX + px;
   }

   public final Bitmap getCachedBitmap(int page) {
      PageTiles p = this.renderer.getPreparedPage(page);
      return p == null ? null : p.getFirstBitmap();
   }

   public final void setKeepPosition(boolean keep) {
      this.keepPosition = keep;
   }

   public final boolean isRenderComplete() {
      return this.renderer.isEmpty();
   }

   public final float getPageHeightForView(int page, float zoom, RectF viewRect) {
      if (this.pdf.isHeightFit()) {
         return viewRect.height();
      } else {
         return this.pdf.isWidthFit() ? (float)this.pdf.getPageHeight(page, viewRect.width() / (float)this.pdf.getPageWidth(page, 1.0F)) : this.pdf.getPageHeight(page, zoom);
      }
   }

   public final float toViewY(float py) {
      return this.offsetY + py;
   }

   public final boolean isFirstPage() {
      return this.pdf.getPage() == 1;
   }

   public final PageTiles getTileForPage(int page) {
      return this.renderer.getPageImage(page);
   }

   public final boolean isLastPage() {
      return this.pdf.getPage() == this.pdf.getPageCount();
   }

   public final PageTiles getPageTile(int page) {
      return this.renderer.prepareImage(page, false);
   }

   /**
    * Offsets are truncated toward zero to whole pixels, so -12.7 becomes -12. The same applies to
    * setOffsetY.
    */
   public final void setOffsetX(float x) {
      this.offsetX = (float)((int)x);
   }

   /**
    * During a zoom gesture, uses the zoom service's scale and rect, so neighbours follow the zoom
    * in progress. Otherwise it uses the document zoom and getPageRect.
    */
   public final List getVisiblePages() {
      return this.getVisibleRenderedPages(this.pdf.getPage(), this.zoomService.isZooming() ? this.zoomService.getZoomingScale() : this.pdf.getZoom(), this.zoomService.isZooming() ? this.zoomService.getZoomingRect() : this.getPageRect(), true);
   }

   public final void setOffsetY(float y) {
      this.offsetY = (float)((int)y);
   }

   /**
    * In double-page viewing, returns half of the current page rect for a page that sits alone in
    * its spread: page 1 when it is not a lead page, and the last page when it is one. A
    * left-to-right first page and a right-to-left last page get the right half; the other two
    * cases get the left half. Every other page gets the whole rect.
    */
   public final RectF getPageScreenRect(int page) {
      RectF rect = this.getPageRect();
      if (LibConfiguration.DOUBLE_PAGE_VIEWING) {
         if (page == 1 && !this.pdf.isLeadInDoublePageView(page)) {
            if (!this.pdf.isBookReadDirectionR2L()) {
               rect.left += rect.width() / 2.0F;
               return rect;
            }
         } else {
            if (page != this.pdf.getPageCount() || !this.pdf.isLeadInDoublePageView(page)) {
               return rect;
            }

            if (this.pdf.isBookReadDirectionR2L()) {
               rect.left += rect.width() / 2.0F;
               return rect;
            }
         }

         rect.right = rect.left + rect.width() / 2.0F;
      }

      return rect;
   }

   /**
    * Fit zoom for a page, computed once and cached until clearCache or onOpen, using width fit or
    * height fit as ZoomService.getFittingType decides. Before onOpen, or while the viewport width
    * is 0, it returns 0.01 without caching, so a later call computes the real value.
    */
   public final float getZoomForPage(int page) {
      float result;
      if (this.zoomCache == null) {
         result = 0.01F;
      } else {
         Float z = (Float)this.zoomCache.get(page);
         if (z == null) {
            if (this.viewport.width == 0) {
               return 0.01F;
            }

            z = ZoomService.getFittingType(this.viewport, this.pdf, page) == ZoomService.FittingType.WIDTHFIT ? this.pdf.calcurateZoomForWidthFit(page, this.viewport.width) : this.pdf.calcurateZoomForHeightFit(page, this.viewport.height);
            this.zoomCache.put(page, z);
         }

         result = z;
      }

      return result;
   }

   /**
    * The current page's rect in view coordinates, built from the offset and the document's current
    * page size.
    */
   public final RectF getPageRect() {
      return new RectF(this.offsetX, this.offsetY, this.offsetX + (float)this.pdf.getPageWidth(), this.offsetY + (float)this.pdf.getPageHeight());
   }

   public final float getLeftEdge() {
      return this.offsetX;
   }

   public final float getTopEdge() {
      return this.offsetY;
   }

   public final float getRightEdge() {
      return this.offsetX + (float)this.pdf.getPageWidth();
   }

   public final float getBottomEdge() {
      return this.offsetY + (float)this.pdf.getPageHeight();
   }

   public final int getPageWidth() {
      return this.pdf.getPageWidth();
   }

   public final int getPageHeight() {
      return this.pdf.getPageHeight();
   }

   public final boolean fitsHorizontally() {
      return this.viewport.fitsWidth((float)this.pdf.getPageWidth());
   }

   /**
    * True only when there is space on both sides: the left edge lies right of 0 and the right edge
    * lies left of the viewport width.
    */
   public final boolean isCenteredHorizontally() {
      return this.offsetX > 0.0F && this.getRightEdge() < (float)this.viewport.width;
   }

   @Override
   public final void onClose(RenderOptions options) {
   }

   @Override
   public final void onMemoryLack(RenderOptions options) {
      // The old offset cache is replaced rather than cleared; origins are recomputed when next
      // asked for.
      this.offsetCache = new HashMap();
   }

   @Override
   public final void onOpen(RenderOptions options) {
      // Per-document reset: a fresh fit-zoom cache, the offset back to 0,0, keepPosition off, and
      // an empty offset cache.
      this.zoomCache = new HashMap();
      this.offsetX = 0.0F;
      this.offsetY = 0.0F;
      this.keepPosition = false;
      if (this.offsetCache == null) {
         this.offsetCache = new HashMap();
      }

      this.offsetCache.clear();
   }

   @Override
   public final void onPDFReady(RenderOptions options) {
   }

   @Override
   public final void onStatusChanged(RenderOptions options) {
      // A status change involving invert or antialias makes needsRender true again; antialias also
      // evicts old annotation bitmaps.
      if (options.invert || options.antialias) {
         this.hasRendered = false;
      }

      if (options.antialias) {
         this.annotationRenderer.evictOld();
      }

   }

   @Override
   public final void onStatusChanging(RenderOptions options) {
   }

   public final boolean fitsVertically() {
      return this.viewport.fitsHeight((float)this.pdf.getPageHeight());
   }

   public final boolean isCenteredVertically() {
      return this.offsetY > 0.0F && this.getBottomEdge() < (float)this.viewport.height;
   }

   public final float getZoom() {
      return this.pdf.getZoom();
   }

   /**
    * True when the page's bottom edge is at or above the viewport's bottom edge.
    */
   public final boolean reachesBottom() {
      return this.offsetY + (float)this.pdf.getPageHeight() <= (float)this.viewport.height;
   }

   public final boolean isAtTop() {
      return this.offsetY >= 0.0F;
   }

   /**
    * Zoomed to a text column, the page scrolls freely; otherwise pages follow one another.
    */
   public final void setColumnMode(boolean columnMode) {
      this.columnMode = columnMode;
   }

   public final boolean isContinuousMode() {
      return !this.columnMode;
   }

   /**
    * A scroll suspends the full rendering until it ends.
    */
   public final boolean isScrolling() {
      return this.renderSuspended;
   }

   /**
    * The page a page curl turns to, at the fit of the current one.
    */
   public final void setPage(int page) {
      if (this.pdf.isWidthFit()) {
         this.pdf.updatePageWidthFit(page, this.viewport.width);
      } else if (this.pdf.isHeightFit()) {
         this.pdf.updatePageHeightFit(page, this.viewport.height);
      } else {
         this.pdf.updatePage(page);
      }
   }

   /**
    * The pages are painted again on the next frame.
    */
   public final void requestRedraw() {
      this.hasRendered = false;
   }

   public final void suspend() {
      this.renderSuspended = true;
   }

   public final void resume() {
      this.renderSuspended = false;
   }

   /**
    * True until a first tile has been fetched, and also while rendering is suspended or the
    * position is kept.
    */
   public final boolean needsRender() {
      return !this.hasRendered || this.renderSuspended || this.keepPosition;
   }

   /**
    * The 0.001 tolerance absorbs float error, so a zoom of fit + 0.0005 still counts as fit zoom.
    */
   public final boolean isAtFitZoom() {
      return this.pdf.getZoom() <= this.getCurrentFitZoom() + 0.001F;
   }

   /**
    * Requires the configuration flag and a page that fits the viewport in both directions, within
    * the viewport's 2-pixel slack.
    */
   public final boolean isEbookMode() {
      return LibConfiguration.USE_EBOOK_MODE && this.fitsHorizontally() && this.fitsVertically();
   }

   public final float getCurrentFitZoom() {
      return this.getZoomForPage(this.pdf.getPage());
   }
}
