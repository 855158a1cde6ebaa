/*
 * Counts bookmarks on a worker thread, then posts the number to the root view so the given
 * TextView is updated on the UI thread.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.widget.TextView;

final class PageLabelLoaderThread extends Thread {
	private NavigationService service;
	final TextView pageLabel;

	PageLabelLoaderThread(NavigationService navigationservice, TextView textview) {
		service = navigationservice;
		pageLabel = textview;
	}

	@Override
	public final void run() {
		// Stays 0 when no document is open, so the label then shows 0.
		int i = 0;
		if (service.pdfView.isOpened()) {
			i = service.bookmarkManager.getBookmarkCount(service.rootView.getContext());
		}
		service.rootView.post(new PageLabelUpdateRunnable(this, i));
	}
}
