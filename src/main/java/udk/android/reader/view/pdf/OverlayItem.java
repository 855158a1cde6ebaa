package udk.android.reader.view.pdf;

import android.graphics.RectF;

import java.util.UUID;

/**
 * PDF 을 감싸고 있는 {@link PageOverlayLayout}의 아이템
 * <br>
 * {@link #getBounds()} - PDF 자체 크기 100% 전체 비율로 지정
 */
public final class OverlayItem {
	
	private int page;				// 아이템이 위치한 페이지
	private String id;
	private RectF bounds;			// PDF 자체 크기 100% 전체 비율로 지정
	private Runnable onRemove;		// 아이템 제거시 실행할 작업

	/**
	 * Constructor
	 */
	public OverlayItem(int page, RectF bounds, Runnable onRemove) {
		// Each item gets a fresh random UUID as its id.
		this(UUID.randomUUID().toString(), page, bounds, onRemove);
	}
	
	private OverlayItem(String id, int page, RectF bounds, Runnable onRemove) {
		this.id = id;
		this.page = page;
		this.bounds = bounds;
		this.onRemove = onRemove;
	}
	
	/**
	 * The size of this item (Absolute size of PDF from 100%)
	 */
	public final RectF getBounds() {
		// Returns the stored rect itself, not a copy, so changes to it show on the next layout
		// pass.
		return bounds;
	}
	
	/**
	 * Action on removal
	 */
	public final Runnable getOnRemove() {
		// May be null. PageOverlayLayout.removeItem checks for null before running it.
		return onRemove;
	}
	
	/**
	 * Page index
	 */
	public final int getPage() {
		return page;
	}
}
