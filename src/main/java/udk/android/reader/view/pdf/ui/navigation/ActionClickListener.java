/*
 * Forwards each click on its view to NavigationService.performAction, holding no state besides the
 * service reference.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

final class ActionClickListener implements android.view.View.OnClickListener {
	private NavigationService service;

	ActionClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(View view) {
		service.performAction();
	}
}
