/*
 * Opens direct text input for a free-text annotation, but only when
 * LibConfiguration.ENABLE_DIRECT_USER_INPUT is on; otherwise running it does nothing.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.annotation.FreeTextAnnotation;
import app.android.util.LogUtil;

final class EditTextAnnotationRunnable implements Runnable {
	
	final PDFView view;
	final FreeTextAnnotation annotation;

	EditTextAnnotationRunnable(final PDFView view, final FreeTextAnnotation annot) {
		this.view = view;
		this.annotation = annot;
	}

	@Override
	public final void run() {
		if(LibConfiguration.ENABLE_DIRECT_USER_INPUT) {

		try {
			// EditTextCallback is built with this runnable, whose view and annotation fields are
			// package-visible, and with the view's Handler.
			this.view.inputController.openInput(this.annotation, 524288, null,
				new EditTextCallback(this, 
						this.view.getHandler()));

		        // When openInput throws a NullPointerException it is only logged, and this redraw
		        // is skipped.
		        this.view.refresh();
		} catch(final NullPointerException e) {

		        // The exception is caught and logged, so it never reaches the caller of run.
		        LogUtil.e("handled error - edit text annotation", e);
		}
		
		}
	}
	
}
