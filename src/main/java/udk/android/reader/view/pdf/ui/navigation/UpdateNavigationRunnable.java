/*
 * Wraps updateNavigation in a Runnable so it can be posted to a view or handler and run later.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class UpdateNavigationRunnable implements Runnable {
	private NavigationService service;

	UpdateNavigationRunnable(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void run() {
		service.updateNavigation();
	}
}
