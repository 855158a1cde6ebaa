/*
 * Looks up the markup annotation at the current text selection and reports it. When a selection
 * exists, it searches the current page between the start and end carets. It then posts
 * AnnotationSelectRunnable 100 ms later to clear the selection and call the callback.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.MarkupAnnotation;
import app.android.util.ResultCallback;

final class SelectedAnnotationRunnable implements Runnable {
	
	final ResultCallback callback;
	private PDFView view;

	SelectedAnnotationRunnable(PDFView pdfView, ResultCallback callback) {
		this.view = pdfView;
		this.callback = callback;
	}

	@Override
	public final void run() {
		final SelectionHandler state = this.view.getSelectionHandler();
		
		// With no selection nothing is posted, and the callback is not called.
		if(state.hasSelection()) {
			final AnnotationService service = this.view.pdf.getAnnotationService();
			final MarkupAnnotation src = service.findAnnotationAt(
					this.view.getCurrentPage(),
					state.getStartCaretPos(),
					state.getEndCaretPos());
			this.view.postDelayed(
					new AnnotationSelectRunnable(this, state, src), 100);
		}
	}
}
