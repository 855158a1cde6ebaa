package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;

/**
 * The end of a text selection drag: with the annotations activated, the selected text becomes a
 * highlight, with them started the markup the view asked for (strikeout, underline); the selection
 * goes.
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
		int page = this.view.getCurrentPage();
		if (service.isActivated()) {
			service.createHighlightAnnotation(page, selection.getStartCaret(), selection.getEndCaret());
		} else if (service.isStarted() && "StrikeOut".equals(this.view.markupType)) {
			service.createStrikeOutAnnotation(page, selection.getStartCaret(), selection.getEndCaret());
		} else if (service.isStarted() && "Underline".equals(this.view.markupType)) {
			service.createUnderlineAnnotation(page, selection.getStartCaret(), selection.getEndCaret());
		} else {
			return;
		}
		selection.clearSelection();
		this.view.refresh();
	}
}
