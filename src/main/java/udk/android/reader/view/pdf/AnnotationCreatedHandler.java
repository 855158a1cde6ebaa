/*
 * Second step of placing an annotation at a point. AnnotationCreateRunnable posts this with an x
 * already shifted for the double-page half. It creates the annotation on the current page through
 * the document's service.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.annotation.AnnotationService;
import udk.android.reader.pdf.annotation.IconAnnotation;

final class AnnotationCreatedHandler implements Runnable {

	private AnnotationCreateRunnable creator;
	private int x;
	
	AnnotationCreatedHandler(AnnotationCreateRunnable creator, int x) {
		this.creator = creator;
		this.x = x;
	}

	@Override
	public final void run() {
		final AnnotationService service = this.creator.pdfView.pdf.getAnnotationService();
		final float zoom = this.creator.pdfView.getZoom();
		// View pixels are divided by the zoom and truncated to page units; at zoom 2, x 401
		// becomes 200.
		final IconAnnotation newAnnot = 
				service.createAnnotation(this.creator.typeName, this.creator.contents, 
						this.creator.pdfView.getCurrentPage(), (int) (this.x / zoom),
						(int) (this.creator.y / zoom),
						this.creator.flags
						);
		if(this.creator.onComplete != null) {
			// onComplete runs on a new thread, not on the view's thread, and starts before any
			// editor opens.
			new Thread(this.creator.onComplete).start();
		}
		
		if(newAnnot != null) {
			// With no preset contents, the editor Runnable from PDFView.createAnnotationRunnable
			// is run inline here.
			if(this.creator.contents == null) {
				PDFView.createAnnotationRunnable(this.creator.pdfView, service, 
						newAnnot
					).run();
			}
		}
	}

}
