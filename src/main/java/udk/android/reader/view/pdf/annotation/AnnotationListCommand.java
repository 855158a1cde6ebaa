package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;

/**
 * The toolbar's annotation list item: the document's annotation menu over all its annotations.
 */
final class AnnotationListCommand implements Runnable {
	private PDFView pdfView;

	AnnotationListCommand(PDFView pdfView) {
		this.pdfView = pdfView;
	}

	public final void run() {
		this.pdfView.getAnnotationMenu().setAnnotation(null);
		this.pdfView.getAnnotationMenu().show(this.pdfView);
	}
}
