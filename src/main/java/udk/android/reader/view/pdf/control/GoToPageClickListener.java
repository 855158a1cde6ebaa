/*
 * Click handler that forwards every click to the PDF view's requestGoToPage without passing a page
 * number, so the view chooses the target page.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.reader.view.pdf.PDFView;

/**
 * 특정 페이지로 이동을 요청하는 클릭 리스너
 */
final class GoToPageClickListener implements View.OnClickListener {
	
	private FreehandToolbar owner;
	private PDFView view;
	
	GoToPageClickListener(FreehandToolbar owner, PDFView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		view.requestGoToPage();
	}
}
