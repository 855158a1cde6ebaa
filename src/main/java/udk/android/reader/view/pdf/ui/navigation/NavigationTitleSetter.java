package udk.android.reader.view.pdf.ui.navigation;

/**
 * Sets the title that NavigationTitleLoader built on the navigation row, on the UI thread.
 */
final class NavigationTitleSetter implements Runnable {
	private NavigationTitleLoader loader;
	private String title;

	NavigationTitleSetter(NavigationTitleLoader loader, String title) {
		this.loader = loader;
		this.title = title;
	}

	@Override
	public final void run() {
		this.loader.service.navigationRow.setTitle(this.title);
	}
}
