/*
 * Each click restarts the service's search task; the clicked view is ignored.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	private NavigationService service;

	RefreshClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(View view) {
		service.searchTask.restart();
	}
}
