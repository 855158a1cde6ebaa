/*
 * Keeps two kinds of state for a PDF view and reports changes to registered SelectionListeners.
 * Text selection (the highlight list plus start and end carets) is set by selectAtPoint,
 * selectRange or setSelection, adjusted by the extend methods, and read back for handles, text and
 * bounds under this object's monitor. Column mode keeps a page's text columns under lock: worker
 * threads fill that state, then zoomToColumn fits the chosen column into the viewport. setActive
 * switches the page layout's column mode and the listener callbacks. The constructor registers for
 * document and page events, which unregister undoes.
 */
package udk.android.reader.view.pdf;

import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.DocumentStatusListener;
import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.RenderOptions;
import udk.android.reader.pdf.SelectionState;
import udk.android.reader.pdf.TextBounds;
import udk.android.reader.pdf.selection.RectangleSelection;
import udk.android.reader.pdf.selection.TextSelection;
import app.android.util.GeometryUtil;
import app.android.util.LogUtil;
import app.android.util.ValueChecker;

/**
 * 페이지 선택 기능 수행
 */
public final class SelectionHandler implements DocumentStatusListener, PageActionListener {

	PDFView view;
	PDF pdf;
	/**
	 * Guards columnList, columnPage, columnIndex and currentColumn, which the column worker
	 * threads write. Text selection fields are guarded separately by this object's own monitor
	 * through the synchronized methods.
	 */
	Object lock = new Object();
	/**
	 * While false, getActiveColumn and getColumnBounds return null and zoomToColumn does not
	 * report onColumnChanged.
	 */
	private boolean active;

	// 컬럼선택
	List columnList;
	/**
	 * columnPage is the page columnList was loaded for, and the threads reload only for a
	 * different page. columnIndex is currentColumn's position in that list, or -1 or the list size
	 * before a first step.
	 */
	int columnPage, columnIndex;
	SelectionState currentColumn;

	// 선택영역
	private List highlights;
	private TextBounds startCaret;
	private TextBounds endCaret;

	// 선택기능시작/종료 및 컬럼선택 변경 리스너
	private List listeners;

	/**
	 * Registers with the document and with the zoom service's page actions; unregister removes
	 * both registrations and leaves the listener list as it is.
	 */
	SelectionHandler(PDFView pdfView) {
		view = pdfView;
		pdf = pdfView.getPDF();
		pdf.addListener(this);
		pdfView.getZoomService().addPageActionListener(this);
		listeners = new ArrayList();
	}

	@Override
	public final void onClose(RenderOptions option) {
	}

	@Override
	public final void onMemoryLack(RenderOptions option) {
	}

	@Override
	public final void onOpen(RenderOptions option) {
		// Column mode ends here, so the page layout, the active flag and the column-mode
		// listeners are all updated.
		clearSelection();
		setActive(false);
	}

	@Override
	public final void onPDFReady(RenderOptions option) {
	}

	@Override
	public final void onPageChanged(PageHitInfo pageHitInfo) {
	}

	@Override
	public final void onPageClicked(PageHitInfo pageHitInfo) {
		// A click whose hit info is not visible leaves column mode.
		if (!pageHitInfo.visible) {
			setActive(false);
		}
	}

	@Override
	public final void onZoomingChanged() {
	}

	// 확대/축소설정 변경
	@Override
	public final void onStatusChanged(RenderOptions option) {
		if (option.antialias) {
			clearSelection();
			if (active) {
				if (columnPage != option.rotation) {
					setActive(false);
				}
			}
		}
	}

	@Override
	public final void onStatusChanging(RenderOptions option) {
	}

	/** 선택 시작위치 */
	final synchronized TextBounds getStartCaretPos() {
		return startCaret;
	}

	/** 선택 끝 위치 */
	final synchronized TextBounds getEndCaretPos() {
		return endCaret;
	}

	/**
	 * x, y에 해당하는 컬럼영역 반환
	 */
	final SelectionState findColumnAt(float x, float y) {
		// Walks the cached column list under lock and returns the first non-null column passing
		// both checks below, with bounds taken at the current zoom. Any exception is logged and
		// null returned.
		try {
			int page = pdf.getPage();
			float zoom = pdf.getZoom();

			synchronized (lock) {
				if (ValueChecker.hasItems(columnList)) {
					Iterator iter = columnList.iterator();

					SelectionState column;
					while (iter.hasNext()) {
						column = (SelectionState) iter.next();
						if (column != null) {
							if (page == column.getLength()) {
								if (column.getSelection().getBounds(zoom).contains(x, y)) {
									return column;
								}
							}
						}
					}
				}
			}
		} catch (Exception ignore) {
			LogUtil.e(ignore);
		}
		return null;
	}

	/**
	 * 페이지 로딩 시작
	 */
	final void startPageLoad(float x, float y, Runnable callback) {
		// Listeners get onLoadStarted before the thread starts, and PageLoadThread ends with
		// onLoadFinished. The page is captured now, so a page turn before the thread finishes
		// makes it skip the zoom.
		notifyPrepare();
		int page = pdf.getPage();
		new PageLoadThread(this, page, x, y, callback).start();
	}

	/**
	 * 시작/끝 위치로 선택영역 지정
	 */
	final synchronized void setSelection(TextBounds start, TextBounds end) {
		// An empty range keeps the previous highlights and carets and only reports
		// onSelectionEmpty.
		List selections = pdf.getHighlightInRange(start, end);
		if (ValueChecker.hasItems(selections)) {
			highlights = selections;
			startCaret = start;
			endCaret = end;
			notifySelectionChanged();
		} else {
			notifySelectionEmpty();
		}
	}

	/**
	 * 리스너 등록
	 */
	final void addListener(SelectionListener listener) {
		// A listener already in the list is not added a second time.
		if (!listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	/**
	 * 선택영역 검색
	 */
	final synchronized boolean selectRange(float x1, float y1, float x2, float y2) {
		// Both points must resolve to carets on the current page and the range must yield
		// highlights before the selection is replaced. Unlike setSelection and selectAtPoint, this
		// notifies no listener, so the caller must.
		boolean selected = false;
		if (pdf.isOpened() && !pdf.isClosedOrReadyForClose()) {
			TextBounds start = pdf.findCaretPos(pdf.getPage(), pdf.getZoom(), x1, y1);
			TextBounds end = pdf.findCaretPos(pdf.getPage(), pdf.getZoom(), x2, y2);
			if (start != null && end != null) {
				List rl = pdf.getHighlightInRange(start, end);
				if (ValueChecker.hasItems(rl)) {
					highlights = rl;
					startCaret = start;
					endCaret = end;
					selected = true;
				}
			}
		}
		return selected;
	}

	final int getColumnIndex() {
		return columnIndex;
	}

	/**
	 * 선택영역 표시
	 */
	final synchronized boolean selectAtPoint(float x, float y) {
		boolean selected = false;
		if (pdf.isOpened() && !pdf.isClosedOrReadyForClose()) {
			TextBounds start, end;
			TextBounds caret = pdf.findCaretPos(pdf.getPage(), pdf.getZoom(), x, y);
			// If no caret is found at the point, no listener callback fires and false is returned.
			if (caret != null) {
				// Selects the whole block under the point; for example, a caret in block 4 gives
				// the range from character 0 to character 1000 of block 4.
				start = new TextBounds(caret.blockIndex, 0);
				end = new TextBounds(caret.blockIndex, 1000);

				List rl = pdf.getHighlightInRange(start, end);
				if (ValueChecker.hasItems(rl)) {
					highlights = rl;
					startCaret = start;
					endCaret = end;
					notifySelectionChanged();
					selected = true;
				} else {
					notifySelectionEmpty();
				}
			}
		}
		return selected;
	}

	final synchronized void clearSelection() {
		// onSelectionCleared fires only when a selection existed, so repeated calls report once.
		if (hasSelection()) {
			highlights = null;
			startCaret = null;
			endCaret = null;
			Iterator iter = listeners.iterator();

			while (iter.hasNext()) {
				((SelectionListener) iter.next()).onSelectionCleared();

			}
		}
	}

	final void deactivate() {
		setActive(false);
	}

	final synchronized void extendStartTo(float x, float y) {
		if (pdf.isOpened() && !pdf.isClosedOrReadyForClose()) {
			// Takes back the outward offset that getStartCursorPos gives the start handle. The
			// touch point moves back by half the cursor size, in the direction from the first
			// highlight's point 0/1 towards point 6/7, so dragging the drawn handle follows the
			// text edge.
			if (ValueChecker.hasItems(highlights)) {
				TextSelection highlight = (TextSelection) highlights.get(0);
				double pdfPt[] = highlight.getPdfPts();
				int devPt[] = pdf.devPts(highlight.getPage(), pdf.getZoom(), pdfPt);
				x = x - (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[6] - devPt[0]);
				y = y - (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[7] - devPt[1]);
			}

			TextBounds caret = pdf.findCaretPos(pdf.getPage(), pdf.getZoom(), x, y);
			if (caret != null) {
				// Expects an existing selection, since endCaret ends the range and startCaret is
				// read below.
				List rl = pdf.getHighlightInRange(caret, endCaret);
				if (ValueChecker.hasItems(rl)) {
					// A caret at block 0, character 0 is accepted only when the start already lies
					// in block 0. Any other caret replaces the start whenever the new range has
					// highlights.
					if ((startCaret.blockIndex == 0) || (caret.blockIndex != 0 || caret.charIndex != 0)) {
						highlights = rl;
						startCaret = caret;
					}
				}
			}
		}
	}

	final SelectionState getActiveColumn() {
		return active ? currentColumn : null;
	}

	final synchronized void extendEndTo(float x, float y) {
		if (pdf.isOpened() && !pdf.isClosedOrReadyForClose()) {
			if (ValueChecker.hasItems(highlights)) {
				// The end handle's counterpart of the offset above: the shift that getEndCursorPos
				// adds, from the last highlight's point 4/5 towards point 2/3, is taken off the
				// touch point.
				TextSelection highlight = (TextSelection) highlights.get(highlights.size() - 1);
				double pdfPt[] = highlight.getPdfPts();
				int devPt[] = pdf.devPts(highlight.getPage(), pdf.getZoom(), pdfPt);
				x = x - (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[2] - devPt[4]);
				y = y - (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[3] - devPt[5]);

			}

			TextBounds caret = pdf.findCaretPos(pdf.getPage(), pdf.getZoom(), x, y);
			if (caret != null) {
				List rl = pdf.getHighlightInRange(startCaret, caret);
				if (ValueChecker.hasItems(rl)) {
					// The same block 0, character 0 rule as in extendStartTo, applied to the end
					// caret.
					if ((endCaret.blockIndex == 0) || (caret.blockIndex != 0 || caret.charIndex != 0)) {
						highlights = rl;
						endCaret = caret;
					}
				}
			}
		}
	}

	final void selectNextColumn() {
		notifyPrepare();
		new NextColumnThread(this).start();
	}

	/**
	 * Places the end handle at point 2/3 of the last highlight in device coordinates at zoom,
	 * pushed out by half the cursor size away from point 4/5. Example: devPt[2]=100 and
	 * devPt[4]=80 give sign +1, so x is 100 plus half the cursor size. Returns null with no
	 * selection or after a logged exception.
	 */
	final synchronized PointF getEndCursorPos(float zoom) {
		try {
			if (highlights == null) {
				return null;
			}
			TextSelection highlight;
			highlight = (TextSelection) highlights.get(highlights.size() - 1);
			double pdfPt[] = highlight.getPdfPts();
			int devPt[] = pdf.devPts(highlight.getPage(), zoom, pdfPt);
			float x = devPt[2] + (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[2] - devPt[4]);
			float y = devPt[3] + (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[3] - devPt[5]);

			return new PointF(x, y);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return null;
	}

	final synchronized String getSelectedText() {
		String selectedText = null;
		if (startCaret != null && endCaret != null) {
			// The text is read from the current page, not from the page stored in the highlights.
			selectedText = pdf.getTextInRange(pdf.getPage(), startCaret, endCaret);
		}
		return selectedText;
	}

	/**
	 * The start handle uses point 6/7 of the first highlight, pushed away from point 0/1.
	 */
	final synchronized PointF getStartCursorPos(float zoom) {
		try {
			if (highlights == null) {
				return null;
			}
			TextSelection highlight;
			highlight = (TextSelection) highlights.get(0);
			double pdfPt[] = highlight.getPdfPts();
			int devPt[] = pdf.devPts(highlight.getPage(), zoom, pdfPt);
			float x = devPt[6] + (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[6] - devPt[0]);
			float y = devPt[7] + (float) (LibConfiguration.SIZE_PX_CURSOR / 2) * GeometryUtil.sign(devPt[7] - devPt[1]);

			return new PointF(x, y);
		} catch (Exception e) {
			LogUtil.e(e);
		}
		return null;
	}

	/**
	 * 페이지의 하이라이트 중 rect와 겹치는 것만 반환
	 * 
	 * @return List
	 */
	public final List getHighlightsInRect(int page, RectF rect) {
		TextBounds start = new TextBounds(0, 0);
		// The range runs from the start of block 0 to block 10,000,000, so every highlight on the
		// page is fetched before filtering.
		TextBounds end = new TextBounds(10 * 1000 * 1000, 0);

		List result = pdf.getHighlightInRange(page, start, end);

		if (ValueChecker.hasItems(result)) {
			TextSelection highlight;

			float minHeight;
			RectF bounds;
			// The walk goes backwards so that remove(i) never shifts an element still to be
			// checked.
			for (int i = result.size() - 1; i >= 0; i--) {
				highlight = (TextSelection) result.get(i);

				bounds = highlight.getBounds(1);
				// Each line's zoom-1 bounds lose 10% of their height at top and bottom before the
				// overlap test, so a line that only grazes rect is dropped. For example, a 20-unit
				// line keeps its middle 16 units. rect is therefore in zoom-1 page coordinates.
				minHeight = bounds.height() * 0.1f;

				bounds.top += minHeight;
				bounds.bottom -= minHeight;

				if (!RectF.intersects(bounds, rect)) {
					result.remove(i);
				}
			}
		}

		return result;
	}

	final synchronized boolean hasSelection() {
		return highlights != null;
	}

	final synchronized List getHighlights() {
		return highlights;
	}

	final synchronized RectangleSelection getSelection() {
		// Unions the zoom-1 bounds of all highlights and takes the page of the first one. It
		// converts the integer-truncated box to PDF points and wraps it as a rectangle selection;
		// with no selection it returns null.
		RectangleSelection selection = null;
		if (highlights != null) {
			TextSelection highlight;
			RectF bounds = null;
			int page = 0;

			Iterator iter = highlights.iterator();

			while (iter.hasNext()) {
				highlight = (TextSelection) iter.next();
				if (bounds == null) {
					bounds = highlight.getBounds(1);
					page = highlight.getPage();
				} else {
					bounds.union(highlight.getBounds(1));
				}
			}

			int rect[] = new int[] { (int) bounds.left, (int) bounds.top, (int) bounds.right, (int) bounds.bottom };
			double pdfPt[] = pdf.pgPts(page, 1, rect);

			selection = new RectangleSelection(pdf, page, pdfPt);
		}
		return selection;
	}

	final synchronized TextBounds getStartCaret() {
		return startCaret;
	}

	final synchronized TextBounds getEndCaret() {
		return endCaret;
	}

	final RectF getColumnBounds(float zoom, float factor) {
		// Column bounds at zoom 1 grow by factor on each side and are then scaled by zoom; for
		// example, left 10, factor 2 and zoom 1.5 give (10 - 2) * 1.5 = 12.
		if (active && currentColumn != null) {
			RectF rect = currentColumn.getSelection().getBounds(1);
			return new RectF((rect.left - factor) * zoom, (rect.top - factor) * zoom, (rect.right + factor) * zoom,
					(rect.bottom + factor) * zoom);
		}
		return null;
	}

	// 선택된 영역으로 이동
	final void selectCurrentPageColumn() {
		// Leaves column mode when the current column is missing or cannot be fitted.
		if (!zoomToColumn(pdf.getPage())) {
			setActive(false);
		}
	}

	final boolean isActive() {
		return active;
	}

	/**
	 * Fits the padded currentColumn into the viewport on page and reports success. The worker
	 * threads and selectCurrentPageColumn leave column mode when it returns false. It reads
	 * currentColumn without holding lock.
	 */
	boolean zoomToColumn(int page) {
		boolean result = false;

		try {
			if (currentColumn == null) {
				return result;
			}

			ViewportSize vs = view.getViewportSize();
			RectF column = currentColumn.getSelection().getBounds(1);
			column = GeometryUtil.inflateRectF(column, LibConfiguration.COLUMN_FITTING_PADDING);

			int rotation = (pdf.getTextColumnRotationSL(currentColumn.getLength(), currentColumn.getStartIndex(),
					currentColumn.getEndIndex()) % 360 + 360) % 360;

			rotation = rotation / 90;
			if (!LibConfiguration.COLUMN_FITTING_WITH_ROTATION) {
				rotation = 0;
			}

			float tmp_scale;
			// Quarter turns 1 and 3 fit the column's height to the viewport height; the others fit
			// its width to the viewport width. For example, a 1080-pixel viewport and a 540-unit
			// padded column give scale 2.
			if (rotation == 1 || rotation == 3) {
				tmp_scale = vs.height / column.height();
			} else {
				tmp_scale = vs.width / column.width();
			}

			float ax = 0;
			float ay = 0;
			RectF pgRect = null;

			switch (rotation) {
			// 90도 회전
			case 1:
				vs = view.getViewportSize();
				int pageWidth = pdf.getPageWidth(page, tmp_scale);
				ay = 0 - (column.top * tmp_scale); // column top
				// 을 기준으로 한다.
				float bottom = ay + pdf.getPageHeight(page, tmp_scale);

				// The column top sits at the viewport top. A column wider than the viewport after
				// scaling puts its right edge on the viewport's right edge; otherwise it is
				// centred. ax first holds the page's right edge, and the page width is then
				// subtracted to get the left edge.
				if ((column.width() * tmp_scale) > vs.width) {
					ax = vs.width + (pageWidth - (column.right * tmp_scale));
				} else {
					ax = (vs.width / 2) + (pageWidth - (column.centerX() * tmp_scale));
				}
				float right = ax;
				ax -= pageWidth;

				pgRect = new RectF(ax, ay, right, bottom);
				break;
			case 2:
				vs = view.getViewportSize();
				int pageHeight = pdf.getPageHeight(page, tmp_scale);
				ax = 0 - (column.left * tmp_scale); // column left
				// 을 기준으로 한다.
				right = ax + pdf.getPageWidth(page, tmp_scale);

				// The column's left edge sits at the viewport's left edge. A column taller than
				// the viewport puts its bottom on the viewport bottom; otherwise it is centred
				// vertically. The page bottom is found first, as in case 1.
				if ((column.height() * tmp_scale) > vs.height) {
					ay = vs.height + (pageHeight - (column.bottom * tmp_scale));
				} else {
					ay = (vs.height / 2) + (pageHeight - (column.centerY() * tmp_scale));
				}

				bottom = ay;
				ay -= pageHeight;

				pgRect = new RectF(ax, ay, right, bottom);
				break;
			case 3:
				vs = view.getViewportSize();
				ay = 0 - (column.top * tmp_scale); // column top
				// 을 기준으로 한다.
				bottom = ay + pdf.getPageHeight(page, tmp_scale);

				// The column top sits at the viewport top. A column wider than the viewport starts
				// at the viewport's left edge; otherwise it is centred horizontally.
				if ((column.width() * tmp_scale) > vs.width) {
					ax = 0 - (column.left * tmp_scale);
				} else {
					ax = (vs.width / 2) - (column.centerX() * tmp_scale);
				}
				right = ax + pdf.getPageWidth(page, tmp_scale);

				pgRect = new RectF(ax, ay, right, bottom);
				break;
			case 0:
			default:
				pgRect = computePageRect(page, tmp_scale, column);
			}

			// A column on another page goes through the view's page-changing zoom; on the current
			// page the zoom service zooms in place.
			if (page != pdf.getPage()) {
				view.zoomTo(page, tmp_scale, pgRect);
			} else {
				view.getZoomService().zoomTo(tmp_scale, pgRect);
			}

			// Scrolling is locked vertically for quarter turns 1 and 3 and horizontally otherwise;
			// setActive(false) clears either lock.
			if (rotation == 1 || rotation == 3) {
				view.getTouchHandler().lockVertical();
			} else {
				view.getTouchHandler().lockHorizontal();
			}

			// Only a column mode that is already active reports onColumnChanged; callers that
			// switch it on call setActive(true) after this returns.
			if (active) {
				notifyColumnChanged();
			}

			result = true;
		} catch (Exception e) { // Ignore safely
			LogUtil.e(e);
		}

		return result;
	}

	/**
	 * Unrotated placement. The column's left edge goes on the viewport's left edge, and its top on
	 * the viewport top when it is taller than the viewport, otherwise it is centred vertically.
	 * Returns the page rectangle that yields this placement.
	 */
	private RectF computePageRect(int page, float tmp_scale, RectF column) {
		ViewportSize vs = view.getViewportSize();

		float ax = 0 - (column.left * tmp_scale); // column left
												  // 을 기준으로 한다.
		float right = ax + pdf.getPageWidth(page, tmp_scale);

		float ay;
		if (column.height() * tmp_scale > vs.height) {
			ay = 0 - (column.top * tmp_scale);
		} else {
			ay = (vs.height / 2) - (column.centerY() * tmp_scale);
		}
		float bottom = ay + pdf.getPageHeight(page, tmp_scale);

		return new RectF(ax, ay, right, bottom);
	}

	/**
	 * Reports onLoadFinished, closing the onLoadStarted sent by notifyPrepare.
	 */
	final void notifyPageChanged() {
		Iterator iter = listeners.iterator();

		while (iter.hasNext()) {
			((SelectionListener) iter.next()).onLoadFinished();

		}
	}

	final void notifyPrepare() {
		Iterator iter = listeners.iterator();

		while (iter.hasNext()) {
			SelectionListener l = (SelectionListener) iter.next();
			l.onLoadStarted();

		}
	}

	private void notifySelectionChanged() {
		Iterator iter = listeners.iterator();

		while (iter.hasNext()) {
			((SelectionListener) iter.next()).onSelectionChanged();

		}
	}

	private void notifySelectionEmpty() {
		Iterator iter = listeners.iterator();

		while (iter.hasNext()) {
			((SelectionListener) iter.next()).onSelectionEmpty();

		}
	}

	private void notifyColumnChanged() {
		Iterator iter = listeners.iterator();

		while (iter.hasNext()) {
			((SelectionListener) iter.next()).onColumnChanged();

		}
	}

	final void selectPreviousColumn() {
		notifyPrepare();
		new PreviousColumnThread(this).start();
	}

	final void removeListener(SelectionListener listener) {
		listeners.remove(listener);
	}

	/**
	 * Undoes the constructor's two registrations.
	 */
	final void unregister() {
		view.getZoomService().removePageActionListener(this);
		pdf.removeListener(this);
	}

	void setActive(boolean value) {
		// Switching on fires onColumnModeStarted every time, even when already active, so callers
		// that must not repeat it check isActive first.
		if (value) {
			view.getPageLayout().setColumnMode(true);
			active = true;

			Iterator iter = listeners.iterator();

			while (iter.hasNext()) {
				((SelectionListener) iter.next()).onColumnModeStarted();

			}
		} else {
			view.getPageLayout().setColumnMode(false);

			boolean before = active;
			active = false;

			PDFTouchHandler th = view.getTouchHandler();
			// Clears any horizontal or vertical scroll lock that zoomToColumn set.
			if (th.isHorizontalLocked() || th.isVerticalLockedState()) {
				th.unlockScroll();
			}

			// onColumnModeEnded fires only on a real change from active, so repeated deactivation
			// is silent.
			if (before) {
				Iterator iter = listeners.iterator();

				while (iter.hasNext()) {
					((SelectionListener) iter.next()).onColumnModeEnded();

				}
			}
		}
	}

}
