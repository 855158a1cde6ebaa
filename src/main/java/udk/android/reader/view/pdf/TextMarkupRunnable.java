package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;

/**
 * The end of a text selection drag: with the annotations activated, the selected text becomes a
 * highlight and the selection goes.
 */
final class TextMarkupRunnable implements Runnable {

	private PDFView view;

	TextMarkupRunnable(PDFView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		AnnotationService service = this.view.pdf.getAnnotationService();
		SelectionHandler selection = this.view.getSelectionHandler();
		if (service.isActivated()) {
			service.createHighlightAnnotation(this.view.getCurrentPage(), selection.getStartCaret(), selection.getEndCaret());
			selection.clearSelection();
			this.view.refresh();
		}
	}
}
