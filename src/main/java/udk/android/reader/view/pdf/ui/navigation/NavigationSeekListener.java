package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class NavigationSeekListener implements NavigationListener {
	private NavigationService service;

	NavigationSeekListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onPageChanging(int i) {
		// The gallery is synced only while the navigation bar is visible; a hidden bar is left
		// unchanged.
		if (service.navigationBar.getVisibility() == View.VISIBLE) {
			service.navigationBar.selectPage(i);
		}
	}

	@Override
	public final void onPageChanged(int i) {
		if (service.navigationBar.getVisibility() == View.VISIBLE) {
			service.navigationBar.selectPage(i);
		}
	}
}
