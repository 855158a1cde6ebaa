package udk.android.reader.view.pdf.curl;

import udk.android.reader.view.pdf.PDFView;

/**
 * Makes the page curl that folds the page over towards the next or the previous page.
 */
final class DefaultCurlProcessorFactory implements CurlProcessorFactory {

	@Override
	public final CurlProcessor create(PDFView view, boolean forward) {
		return new PageCurlAnimation(view, forward);
	}
}
