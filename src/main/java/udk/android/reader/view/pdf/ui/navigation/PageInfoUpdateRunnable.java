/*
 * Writes page and zoom info into the navigation service's text views; each part is written only if
 * its flag was set at construction.
 */
package udk.android.reader.view.pdf.ui.navigation;

import udk.android.reader.view.pdf.ui.UiConstants;
import app.android.util.ValueChecker;

final class PageInfoUpdateRunnable implements Runnable {
	private NavigationService service;
	private boolean showPageNumber;
	private boolean showProgress;
	private float progress;

	PageInfoUpdateRunnable(NavigationService navigationservice, boolean flag, boolean flag1, float f) {
		service = navigationservice;
		showPageNumber = flag;
		showProgress = flag1;
		progress = f;
	}

	@Override
	public final void run() {
		if (showPageNumber) {
			String s = null;
			if (!UiConstants.HIDE_PAGE_LABEL) {
				s = service.pdfView.getPageLabel();
			}
			// Example: label "iv" on page 4 of 10 gives "4(iv)" and "/10". A missing or empty
			// label, or HIDE_PAGE_LABEL, gives just "4".
			s = ((ValueChecker.hasText(s)) ? ("(" + s + ")") : ("") );
			service.pageNumberText.setText(service.pdfView.getCurrentPage() + s);
			service.pageCountText.setText("/" + service.pdfView.getPageCount());
		}
		if (showProgress) {
			// A progress of 1.5 shows "150%". The int cast truncates, so 0.999 shows "99%".
			service.zoomText.setText((int) (progress * 100F) + "%");
		}
	}
}
