/*
 * Each click calls goBack on the navigation service's bookmark manager directly rather than
 * through a service method.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
	private NavigationService service;

	BackClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(View view) {
		service.bookmarkManager.goBack();
	}
}
