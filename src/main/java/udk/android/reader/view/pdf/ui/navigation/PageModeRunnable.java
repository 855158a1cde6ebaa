/*
 * Resets and reshows the navigation UI and refreshes its controls, then moves to pageIndex and
 * updates navigation. The move and update come after the views are rebuilt.
 */
package udk.android.reader.view.pdf.ui.navigation;

import udk.android.reader.env.LibConfiguration;

final class PageModeRunnable implements Runnable {
	private NavigationService service;
	private int pageIndex;

	PageModeRunnable(NavigationService navigationservice, int i) {
		service = navigationservice;
		pageIndex = i;
	}

	@Override
	public final void run() {
		service.resetViews();
		service.showNavigation(true);
		service.refreshControls();
		// The label can be absent, so it is null-checked. It reads DP when DOUBLE_PAGE_VIEWING is
		// set and SP otherwise.
		if( service.pageLayoutText != null ) {
			service.pageLayoutText.setText(LibConfiguration.DOUBLE_PAGE_VIEWING ? "DP" : "SP" );
		}
		service.moveToPage(pageIndex);
		service.updateNavigation();
	}
}
