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
	/** The target's y, in page pixels at the zoom. */
	final int y;
	
	private int x;
	
	AnnotationCreateRunnable(PDFView pdfView, int x, int y, int annotationFlags, Runnable onComplete) {
		this.pdfView = pdfView;
		this.x = x;
		this.y = y;
		// Type and contents are always null from this constructor, so the created handler opens
		// the new annotation for editing.
		this.typeName = null;
		this.contents = null;
		this.flags = annotationFlags;
		this.onComplete = onComplete;
	}

	@Override
	public final void run() {
		int xOnPage = x;
		if(LibConfiguration.DOUBLE_PAGE_VIEWING) {
			final boolean onLeft = x < this.pdfView.pageLayout.getPageWidth() * 0.5f;
			if(onLeft != this.pdfView.pdf.isLeftInDoublePageView()) {
				this.pdfView.setDoublePageSide(this.pdfView.pageLayout.toViewX(x));
			}
			// On the right half x drops by half the page width; with width 1000, 700
			// becomes 200.
			if(!onLeft) {
				xOnPage -= (this.pdfView.pageLayout.getPageWidth() * 0.5f);
			}
		}
		this.pdfView.post(new AnnotationCreatedHandler(this, xOnPage));
	}
}
