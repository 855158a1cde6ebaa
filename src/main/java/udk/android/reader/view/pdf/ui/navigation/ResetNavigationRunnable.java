package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class ResetNavigationRunnable implements Runnable {
	private NavigationService service;

	ResetNavigationRunnable(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void run() {
		// Acts only while the summary is visible; otherwise nothing changes and
		// onNavigationRestored is not called.
		if (service.summaryPanel.getVisibility() == View.VISIBLE) {
			service.navigationBar.setVisibility(View.VISIBLE);
			service.summaryPanel.setVisibility(View.GONE);
			service.detailPanel.setVisibility(View.GONE);
			service.onNavigationRestored();
		}
	}
}
