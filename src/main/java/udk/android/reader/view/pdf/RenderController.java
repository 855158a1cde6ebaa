package udk.android.reader.view.pdf;

import android.graphics.Point;
import android.graphics.Rect;

/**
 * PDF 페이지 이미지 렌더링 관리자
 *
 */
public interface RenderController {

	/**
	 * 페이지 이미지 반환
	 * 
	 * @param pageIndex 페이지 인덱스
	 * @return 페이지 이미지
	 */
	PageTiles getPageImage(int pageIndex);

	/**
	 * 페이지 이미지 렌더링
	 * 
	 * @param pageIndex 페이지 인덱스 
	 * @param zoom 줌 값 
	 * @param dstRect 대상 사각형
	 * @param tile 타일 간격
	 * @param step 이동 간격 
	 * 
	 * @return 렌더링 이미지
	 */
	PageTiles renderPage(int pageIndex, float zoom, Rect dstRect, Point tile, Point step);
	/**
	 * Takes a fit flag, where renderPage takes zoom, rectangles and points.
	 */
	PageTiles prepareImage(int pageIndex, boolean fit);

	void clearAll();

	void setPageZoom(int pageIndex, float zoom, boolean thumb);

	void setPaused(boolean paused);

	PageTiles getCachedPage(int pageIndex);
	/**
	 * Same argument shape as renderPage, with a crop rectangle in place of the destination.
	 */
	PageTiles renderPageTiles(int pageIndex, float zoom, Rect cropRect, Point tile, Point step);

	void recycle();

	/**
	 * Readiness depends on both the page index and the zoom.
	 */
	boolean isPageReady(int pageIndex, float zoom, boolean debug);
	
	void setEnabled(boolean enabled);
	
	boolean isBusy();

	PageTiles getPreparedPage(int pageIndex);
	PageTiles getBitmapPage(int pageIndex);

	void flush();

	boolean isEmpty();

	PageTiles peekPage(int pageIndex);
	
}
