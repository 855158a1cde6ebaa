/*
 * Each click opens the navigation service's menu through openMenu, ignoring which view was
 * clicked.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class MenuClickListener implements android.view.View.OnClickListener {
	private NavigationService service;

	MenuClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(View view) {
		service.openMenu();
	}
}
