package udk.android.reader.view.pdf;

import android.view.View;

/**
 * 스크롤바 보여주기 task
 */
final class ShowScrollbarTask implements Runnable {

	private PDFView view;

    ShowScrollbarTask(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
    	this.view.scrollbar.getView().setVisibility(View.VISIBLE);
    	// Shows the scrollbar view, then refreshes the view.
    	this.view.refresh();
    }
}
