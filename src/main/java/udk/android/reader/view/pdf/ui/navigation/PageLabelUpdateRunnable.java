/*
 * Sets the loader's TextView to the plain decimal text of pageNumber, so 3 becomes "3". It runs on
 * the UI thread through the root view's post.
 */
package udk.android.reader.view.pdf.ui.navigation;

final class PageLabelUpdateRunnable implements Runnable {
	private PageLabelLoaderThread loader;
	private int pageNumber;

	PageLabelUpdateRunnable(PageLabelLoaderThread pagelabelloaderthread, int i) {
		loader = pagelabelloaderthread;
		pageNumber = i;
	}

	@Override
	public final void run() {
		loader.pageLabel.setText((new StringBuilder()).append(pageNumber).toString());
	}
}
