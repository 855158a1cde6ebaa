/*
 * Shows search progress in two texts: currentPage over pageCount, such as "12/40", and a status
 * reading "completed" or "now searching" depending on the completed flag.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class SearchProgressRunnable implements Runnable {
	private NavigationService service;
	private int currentPage;
	private int pageCount;
	private boolean completed;

	SearchProgressRunnable(NavigationService navigationservice, int i, int j, boolean flag) {
		service = navigationservice;
		currentPage = i;
		pageCount = j;
		completed = flag;
	}

	@Override
	public final void run() {
		service.searchCountText.setText(currentPage + "/" + pageCount);
		service.searchStatusText.setText(completed ? "completed" : "now searching");
	}
}
