package udk.android.reader.view.pdf.ui.navigation;

final class NavigationSeekListener implements NavigationListener {
	private NavigationService service;

	NavigationSeekListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onPageChanging(int i) {
		// The gallery is synced only while the navigation bar is visible (0); a hidden bar is left
		// unchanged.
		if (service.navigationBar.getVisibility() == 0) {
			service.navigationBar.selectPage(i);
		}
	}

	@Override
	public final void onPageChanged(int i) {
		if (service.navigationBar.getVisibility() == 0) {
			service.navigationBar.selectPage(i);
		}
	}
}
