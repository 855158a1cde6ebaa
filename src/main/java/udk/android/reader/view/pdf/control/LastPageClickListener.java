/*
 * Click handler that sends the PDF view to the page numbered by getPageCount(). The count is read
 * on each click, so it matches the document open at that moment.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.reader.view.pdf.PDFView;

/**
 * 마지막 페이지로 이동하는 클릭 리스너
 */
final class LastPageClickListener implements View.OnClickListener {
	
	private FreehandToolbar owner;
	private PDFView view;
	
	LastPageClickListener(FreehandToolbar owner, PDFView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		view.goToPage(view.getPageCount());
	}
}
