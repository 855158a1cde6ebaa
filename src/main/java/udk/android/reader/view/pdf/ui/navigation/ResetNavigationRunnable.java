package udk.android.reader.view.pdf.ui.navigation;

final class ResetNavigationRunnable implements Runnable {
	private NavigationService service;

	ResetNavigationRunnable(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void run() {
		// Acts only while the summary is visible (0); otherwise nothing changes and
		// onNavigationRestored is not called.
		if (service.summaryPanel.getVisibility() == 0) {
			service.navigationBar.setVisibility(0);
			service.summaryPanel.setVisibility(8);
			service.detailPanel.setVisibility(8);
			service.onNavigationRestored();
		}
	}
}
