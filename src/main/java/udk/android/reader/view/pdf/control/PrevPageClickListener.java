/*
 * Click handler that asks the PDF view to step one page back through movePrevPage on every click.
 * No bound check on the first page is done here.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.reader.view.pdf.PDFView;

/**
 * 이전 페이지로 이동하는 클릭 리스너
 */
final class PrevPageClickListener implements View.OnClickListener {
	
	private FreehandToolbar owner;
	private PDFView view;
	
	PrevPageClickListener(FreehandToolbar owner, PDFView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		view.movePrevPage();
	}
}
