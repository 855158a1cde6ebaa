/*
 * Opens a selected outline item through the controller. Thumbnail mode is left for PDF mode first
 * so the target page is visible.
 */
package udk.android.reader.view.pdf.ui;

import udk.android.reader.pdf.OutlineItem;
import udk.android.reader.pdf.OutlineSelectListener;
import udk.android.reader.view.pdf.PDFView;

final class ModeSwitchListener implements OutlineSelectListener {

	private PdfViewController controller;

	ModeSwitchListener(PdfViewController controller) {
		this.controller = controller;
	}

	public final void onItemSelected(OutlineItem item) {
		// Other modes are left as they are.
		if (this.controller.pdfView.getViewMode() == PDFView.ViewMode.THUMBNAIL) {
			this.controller.pdfView.setViewMode(PDFView.ViewMode.PDF);
		}

		PdfViewController.openOutline(this.controller, item);
	}
}
