/*
 * Ends ink editing: it resets the view's interaction state, clears the touch handler's listener,
 * and saves the ink annotation with no callback.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.InkAnnotation;

final class DeselectAnnotationRunnable implements Runnable {
	
	private InkAnnotation annotation;
	private PDFView view;

	DeselectAnnotationRunnable(PDFView view, InkAnnotation an) {
		this.view = view;
		this.annotation = an;
	}
	
	@Override
	public final void run() {
		this.view.resetInteractionState();
		this.view.getTouchHandler().setTouchListener((GestureHandler) null);
		this.view.saveInk(this.annotation, null);
	}
}
