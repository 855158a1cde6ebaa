package udk.android.reader.view.pdf.ui.navigation;

/**
 * Hears the page that the navigation row moves to, while it moves and when it stops.
 */
interface NavigationListener {

	void onPageChanging(int page);

	void onPageChanged(int page);
}
