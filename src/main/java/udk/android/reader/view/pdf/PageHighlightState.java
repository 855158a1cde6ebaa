package udk.android.reader.view.pdf;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.pdf.PDF;
import udk.android.reader.pdf.PageSelection;

/**
 * 페이지 내 강조 표시된 항목 관련 정보 홀더 
 * 
 */
public final class PageHighlightState {
	
	/**
	 * {@link PDF} 모듈
	 */
	private PDF pdf;
	
	/**
	 * {@link PDFView} 모듈
	 */
	private PDFView pdfView;
	
	/**
	 * 현재 페이지
	 */
	private int currentPage;
	
	/**
	 * 강조 표시 항목 목록
	 */
	private List highlights;
	
	/**
	 * 선택 항목 목록
	 */
	private List selectedItems;
	
	/**
	 * 생성자
	 * 
	 * @param pdfView {@link PDFView}
	 * @param pdf {@link PDF}
	 */
	public PageHighlightState(final PDFView pdfView, final PDF pdf){
		this.pdf = pdf;
		this.pdfView = pdfView;
	}
	
	/**
	 * 선택 여부 반환
	 * 
	 * @param pageIndex 페이지 인덱스 
	 * 
	 * @return 선택 여부
	 */
	public final boolean hasSelection(final int pageIndex){
		// Answers only for currentPage; any other index yields false even when a selection is set.
		return this.selectedItems != null && this.currentPage == pageIndex;
	}
	
	/**
	 * 선택 항목 목록 반환 
	 * 
	 * @param pageIndex 페이지 인덱스 
	 * 
	 * @return 선택 항목 목록
	 */
	public final List getSelection(final int pageIndex){
		// Null for any page other than currentPage, and also when no selection is set.
		return (this.currentPage == pageIndex) ? this.selectedItems : null;
	}
	
    /**
     * 강조 표시 여부 반환 
     * 
     * @param pageIndex 페이지 인덱스 
     * 
     * @return 강조 표시 여부
     */
    public final boolean hasHighlights(final int pageIndex) {
        // Same page rule as hasSelection: only currentPage can report highlights.
        return this.highlights != null && this.currentPage == pageIndex;
    }
    
    /**
     * 강조 표시 항목 수집 및 반환
     * 
     * @param pageIndex 페이지 인덱스 
     * 
     * @return 강조 표시 목록 
     */
    public final List collectHighlights(final int pageIndex) {
		// Returns null rather than an empty list when the page has no highlights, so callers must
		// check for null.
		List items = null;
		
		if(this.hasHighlights(pageIndex)) {
			items = new ArrayList();
			for(Object o : this.highlights) {
				// Every highlight must be a PageSelection, or the cast throws.
				PageSelection selection = (PageSelection) o;
				items.addAll(selection.getSelections());
			}
		}
		
		return items;
	}

}
