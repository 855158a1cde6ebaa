/*
 * Switches the PDF view to the PDF view mode on click. When the view is already in that mode
 * setViewMode is skipped, so repeated clicks do nothing.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.view.View;

import udk.android.reader.view.pdf.PDFView;

final class PdfModeClickListener implements View.OnClickListener {
	private NavigationService service;

	PdfModeClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(View view) {
		PDFView pdfview = service.pdfView;
		if (pdfview.getViewMode() != PDFView.ViewMode.PDF) {
			pdfview.setViewMode(PDFView.ViewMode.PDF);
		}
	}
}
