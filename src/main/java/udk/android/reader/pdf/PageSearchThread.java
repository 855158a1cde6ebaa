package udk.android.reader.pdf;

import java.util.List;

import app.android.util.ValueChecker;

/**
 * 페이지별 검색 쓰레드
 */
final class PageSearchThread extends Thread {

	volatile boolean searching = true;
	private ReaderView view;
	private String keyword;
	private boolean matchCase;
	private boolean wholeWord;
	private int context;
	private int direction;
	private int range;
	
	public PageSearchThread ( ReaderView view, String keyword, boolean matchCase, boolean wholeWord, int context, int direction, int range ){
		this.view = view;
		this.keyword = keyword;
		this.matchCase = matchCase;
		this.wholeWord = wholeWord;
		this.context = context;
		this.direction = direction;
		this.range = range;
	}
	
	public final void run(){
		view.clearSearchResults();
		
		int toPage = view.pdf.getPageCount();
		// Clearing searching from another thread stops the loop, but only after the current page
		// finishes.
		
		// 페이지 범위 설정
		int step = direction == ReaderView.FORWARD ? +1 : -1;
		// Pages are 1-based. START_FROM_FIRST starts at 1, START_FROM_CURRENT at the open page,
		// and anything else at the last page.
		int firstPage = range == ReaderView.START_FROM_FIRST ? 1 : range == ReaderView.START_FROM_CURRENT ? view.pdf.getPage() : view.pdf.getPageCount();
		int currentPage = firstPage;
		while( true ){
			// 범위를 벗어나면 반대쪽 끝 페이지로 순환한다
			if( currentPage > toPage ){
				currentPage = 1;
			} else if( currentPage <= 0 ){
				currentPage = view.pdf.getPageCount(); 
			}
			
			// 한번 루프를 돌아서 시작점에 다시 도착했다면 중지
			if( currentPage == firstPage && view.pagesSearched > 0 ){
				break;
			}
			
			// 검색 대상 페이지 카운트를 1 증가시킨다
			view.pagesSearched++;
			
			// The fast check runs first, so full match lists are built only for pages that contain
			// the keyword.
			if( view.pdf.fastFindTextInPage( currentPage, keyword, matchCase, wholeWord, context ) ){
				// 페이지의 검색결과 매치 항목을 가져온다
				List values = view.pdf.findTextInPageSL( currentPage, keyword, matchCase, wholeWord, context );
				if( ValueChecker.hasItems( values ) ){
					view.matchedPages.add(Integer.valueOf(currentPage));
					view.pageMatches.put( currentPage, values );
					// 문자 오프셋에 페이지 매치 갯수를 더한다
					view.charOffset += values.size();
					// 매치 정보를 갱신한다
					CharRange charRange = new CharRange();
					// end holds the page number here, and start holds the running match total over
					// all pages so far.
					charRange.end = currentPage;
					charRange.start = view.charOffset;
					// 검색결과 갱신
					view.refreshMatches( charRange );
				}
			}
			// 검색 중지 요청이 있으면 루프를 중단시킨다
			if( !this.searching ){
				break;
			}
			currentPage += step;
		}
		
		// 검색 완료!
		CharRange charRange = new CharRange();
		charRange.start = view.charOffset;
		view.onFindCompleted();
		
		// 결과 표시
		view.showSearchSummary();
	}
	
}
