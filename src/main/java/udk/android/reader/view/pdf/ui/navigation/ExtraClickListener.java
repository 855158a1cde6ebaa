/*
 * Forwards each click to NavigationService.performExtraAction; the clicked view is not passed on.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class ExtraClickListener implements View.OnClickListener {
	private NavigationService service;

	ExtraClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(View view) {
		service.performExtraAction();
	}
}
