/*
 * Finishes an annotation lookup for a text selection: it clears the selection, then hands the
 * found annotation to the parent's callback, if there is one.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.Annotation;

final class AnnotationSelectRunnable implements Runnable {
	
	private SelectedAnnotationRunnable parent;
	private SelectionHandler state;
	private Annotation annotation;

	AnnotationSelectRunnable(SelectedAnnotationRunnable selectedAnnotationRunnable, 
			SelectionHandler state, Annotation annotation) {
		this.parent = selectedAnnotationRunnable;
		this.state = state;
		this.annotation = annotation;
	}

	@Override
	public final void run() {
		// Clearing comes first, so the callback runs with no selection left.
		this.state.clearSelection();
		if(this.parent.callback != null) {
			this.parent.callback.onResult(this.annotation);
		}
	}
}
