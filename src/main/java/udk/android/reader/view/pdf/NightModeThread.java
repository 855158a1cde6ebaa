package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;

final class NightModeThread extends Thread {

	final PageTextView owner;

	NightModeThread(PageTextView view) {
		super();

		this.owner = view;
	}

	@Override
	public final void run() {
		// Builds the current page's HTML off the UI thread, at the builder's own text size, using
		// the current night-mode and line-height settings.
		String html = owner.pdfView.getPageHtmlBuilder().buildPageHtml(1.0F, LibConfiguration.NIGHTMODE,
				LibConfiguration.NIGHTMODE_LINE_HEIGHT_PERCENT);

		owner.post(new LoadDataRunnable(this, html));
		// A second pass 300 ms after the first load reloads the WebView with the same HTML.
		owner.postDelayed(new ReloadRunnable(this, html), 300);
	}
}
