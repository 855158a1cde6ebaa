/*
 * Shows the drawing guide string as a short toast in the view's context when this Runnable is
 * posted or run.
 */
package udk.android.reader.view.pdf;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class DrawGuideToastRunnable implements Runnable {
	
	private PDFView view;

	DrawGuideToastRunnable(PDFView pdfView) {
		this.view = pdfView;
	}
	
	@Override
	public final void run() {
		Toast.makeText(this.view.getContext(), 
				ResourceStrings.drawGuide, 
				Toast.LENGTH_SHORT).show();
	}
}
