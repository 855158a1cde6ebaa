/*
 * Click handler that moves the held PDF view to page 1 on every click, whatever widget was
 * clicked.
 */
package udk.android.reader.view.pdf.control;

import android.view.View;

import udk.android.reader.view.pdf.PDFView;

/**
 * 처음 페이지로 이동하는 클릭 리스너
 */
final class FirstPageClickListener implements View.OnClickListener {
	
	private FreehandToolbar owner;
	private PDFView view;
	
	FirstPageClickListener(FreehandToolbar owner, PDFView view) {
		this.owner = owner;
		this.view = view;
	}
	
	@Override
	public final void onClick(View v) {
		this.view.goToPage(1);
	}
}
