package udk.android.reader.view.pdf;

import android.graphics.RectF;
import android.view.View;

import java.util.HashMap;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.PDF;
import udk.android.reader.view.pdf.annotation.AnnotationPageLayout;

/**
 * PDF 보기에 오버레이 되는 레이아웃
 */
public final class PageOverlayLayout extends AnnotationPageLayout {

	private PdfPageLayout zoomState;
	private PDF pdf;
	
	/**
	 * Maps each child view to its OverlayItem. The layout loops cast the lookup without a null
	 * check, so every child must be added through addItem.
	 */
	private HashMap itemMap;
	
	PageOverlayLayout(PDFView pdfView) {
		super(pdfView.getContext());
		
		this.zoomState = pdfView.getPageLayout();
		this.pdf = pdfView.getPDF();
		
		this.itemMap = new HashMap();
	}
	
	/**
	 * PDF 위치를 화면 상의 위치로 변환
	 */
	private RectF toViewRect(int pageIndex, RectF r) {
		// Converts 100% page coordinates to screen coordinates: shift for the right page, scale by
		// zoom, then add the scroll offset. For example, left 10 at zoom 2 with offsetX 30 gives
		// 50.
		float zoom = zoomState.getZoom();

		RectF r2 = new RectF(r);
		if(LibConfiguration.DOUBLE_PAGE_VIEWING && !pdf.isLeftInDoublePageView(pageIndex)) {
			// In double view, a page that is not the left one is shifted by half its width at
			// scale 1.0. The shift is applied before zoom.
			r2.offset(pdf.getPageWidth(pageIndex, 1.0f) * 0.5f, 0);
		}
		r2 = new RectF(
				r2.left * zoom + zoomState.getOffsetX(),
				r2.top * zoom + zoomState.getOffsetY(),
				r2.right * zoom + zoomState.getOffsetX(),
				r2.bottom * zoom + zoomState.getOffsetY());
		
		return r2;
	}
	
	/**
	 * 아이템의 레이아웃을 전체 PDF 화면 영역으로 변환
	 */
	final void layoutItems(RectF pdfViewArea) {
		int count = getChildCount();
		if(count > 0) {
			for(int i = 0; i < count; i++) {
				View view = getChildAt(i);
				OverlayItem item = (OverlayItem) itemMap.get(view);
				
				int pageIndex = item.getPage();
				RectF bounds = item.getBounds();
				
				// Scale 100%
				float percentX = pdfViewArea.width() / pdf.getPageWidth100();
				float percentY = pdfViewArea.height() / pdf.getPageHeight100();
				
				// 100% 사이즈에서 scale 100% 지정 위치로 변환 후 PDF 화면상의 위치로 이동
				RectF bounds2 = new RectF(
						bounds.left * percentX + pdfViewArea.left,
						bounds.top * percentY + pdfViewArea.top,
						bounds.right * percentX + pdfViewArea.left,
						bounds.bottom * percentY + pdfViewArea.top);
				
				if(LibConfiguration.DOUBLE_PAGE_VIEWING && !pdf.isLeftInDoublePageView(pageIndex)) {
					// Here the shift uses the width at percentX and comes after scaling, unlike
					// toViewRect, which shifts first.
					bounds2.offset(pdf.getPageWidth(pageIndex, percentX) * 0.5f, 0);
				}
				
				// 위치 지정
				LayoutParams lp = (LayoutParams) view.getLayoutParams();
				// The int casts truncate toward zero, so positions and sizes can lose up to one
				// pixel.
				lp.x = (int) bounds2.left;
				lp.y = (int) bounds2.top;
				lp.width = (int) bounds2.width();
				lp.height = (int) bounds2.height();
			}
			
			// 레이아웃 갱신
			post(new OverlayRequestLayoutDeferred(this));
		}
	}
	
	/**
	 * 지정된 뷰를 제외한 모든 하위 뷰 제거
	 */
	final void removeOthers(View view) {
		int count = getChildCount();
		for(int i = count - 1; i >= 0; i--) {
			View child = getChildAt(i);
			if(child != view) {
				removeItem(child);
			}
		}
	}
	
	/**
	 * 아이템 추가<br>
	 * - view 의 width, height 는 정확한 width or height 수치를 명시
	 */
	final void addItem(View view, OverlayItem item) {
		RectF r = toViewRect(item.getPage(), item.getBounds());
		
		LayoutParams lp = new LayoutParams(
				(int) r.width(), (int) r.height(),
				(int) r.left,
				(int) r.top);
		
		// The map entry goes in before addView, so the item is known as soon as the view is
		// attached.
		itemMap.put(view, item);
		addView(view, lp);
	}

	/**
	 * A view placed with addItem and taken off the layer is put back where its item says.
	 */
	final void attachView(View view) {
		OverlayItem item = (OverlayItem) itemMap.get(view);
		if(item != null && view.getParent() == null) {
			addItem(view, item);
		}
	}

	final boolean hasItems() {
		return !itemMap.isEmpty();
	}
	
	final void removeAllItems()	{
		// Always removes index 0 until nothing is left, so the index shifting after each removal
		// cannot skip a child.
		while(getChildCount() > 0) {
			removeItem(getChildAt(0));
		}
	}
	
	/**
	 * 아이템 하나 제거
	 */
	final void removeItem(View view) {
		// Removing from the map first makes onRemove run at most once per view. A view with no
		// item is still detached.
		OverlayItem item = (OverlayItem) itemMap.remove(view);
		if(item != null && item.getOnRemove() != null) {
			item.getOnRemove().run();
		}
		
		removeView(view);
	}

	/**
	 * 레이아웃 갱신
	 */
	final void updateLayout() {
		// Repositions every child from its item through toViewRect, using the current zoom and
		// offset.
		int count = getChildCount();
		if(count > 0) {
			for(int i = 0; i < count; i++) {
				View view = getChildAt(i);
				OverlayItem item = (OverlayItem) this.itemMap.get(view);
				RectF rf = toViewRect(item.getPage(), item.getBounds());
 	
				LayoutParams lp = (LayoutParams) view.getLayoutParams();
				lp.x = (int) rf.left;
				lp.y = (int) rf.top;
				lp.width = (int) rf.width();
				lp.height = (int) rf.height();
			}
			
			// 뷰 갱신을 지연시킴
			post(new OverlayRequestLayout(this));
		}
	}
}
