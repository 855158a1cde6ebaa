/*
 * Switches the navigation area to the summary by hiding the navigation bar and detail panel and
 * showing the summary panel, so only the summary is visible.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class ShowSummaryRunnable implements Runnable {
	private NavigationService service;

	ShowSummaryRunnable(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void run() {
		service.navigationBar.setVisibility(View.GONE);
		service.detailPanel.setVisibility(View.GONE);
		service.summaryPanel.setVisibility(View.VISIBLE);
	}
}
