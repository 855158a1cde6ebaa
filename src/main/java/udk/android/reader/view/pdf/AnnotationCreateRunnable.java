package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;

/**
 * Works out which half of a double-page spread the target falls in, then posts annotation creation
 * to the view's queue.
 */
final class AnnotationCreateRunnable implements Runnable {
	
	final PDFView pdfView;
	final String typeName;
	final String contents;
	final int flags;
	final Runnable onComplete;
	
	private int pageIndex;
	
	AnnotationCreateRunnable(PDFView pdfView, int pageIndex, int annotationFlags, Runnable onComplete) {
		this.pdfView = pdfView;
		this.pageIndex = pageIndex;
		// Type and contents are always null from this constructor, so the created handler opens
		// the new annotation for editing.
		this.typeName = null;
		this.contents = null;
		this.flags = annotationFlags;
		this.onComplete = onComplete;
	}

	@Override
	public final void run() {
		int pageIndexToOpen = pageIndex;
		if(LibConfiguration.DOUBLE_PAGE_VIEWING) {
			final boolean onLeft = pageIndex < this.pdfView.pageLayout.getPageWidth() * 0.5f;
			if(onLeft != this.pdfView.document.isLeftInDoublePageView()) {
				this.pdfView.scrollToX(this.pdfView.pageLayout.getPageStart(pageIndex));
			}
			// On the right half the index drops by half the page width; with width 1000, 700
			// becomes 200.
			if(!onLeft) {
				pageIndexToOpen -= (this.pdfView.pageLayout.getPageWidth() * 0.5f);
			}
		}
		this.pdfView.post(new AnnotationCreatedHandler(this, pageIndexToOpen));
	}
}
