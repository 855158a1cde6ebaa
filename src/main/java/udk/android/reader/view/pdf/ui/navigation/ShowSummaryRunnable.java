package udk.android.reader.view.pdf.ui.navigation;

final class ShowSummaryRunnable implements Runnable {
	private NavigationService service;

	ShowSummaryRunnable(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void run() {
		// 8 is View.GONE and 0 is View.VISIBLE, so only the summary panel stays shown.
		service.navigationBar.setVisibility(8);
		service.detailPanel.setVisibility(8);
		service.summaryPanel.setVisibility(0);
	}
}
