/*
 * Each click calls NavigationService.hide; the listener keeps no state beyond the service
 * reference.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class HideClickListener implements View.OnClickListener {
	private NavigationService service;

	HideClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(View view) {
		service.hide();
	}
}
