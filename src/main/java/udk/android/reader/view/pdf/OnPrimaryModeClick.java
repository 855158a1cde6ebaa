/*
 * Click listener that steps one page back. In PDF mode it uses the view's page navigation and in
 * text reflow mode the reflow view; any other mode does nothing.
 */
package udk.android.reader.view.pdf;

import android.view.View;

final class OnPrimaryModeClick implements View.OnClickListener {
    private PDFView pdfView;

    OnPrimaryModeClick(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public final void onClick(View view) {
        if (this.pdfView.getViewMode() == PDFView.ViewMode.PDF) {
            this.pdfView.movePrevPage();
        } else if (this.pdfView.getViewMode() == PDFView.ViewMode.TEXTREFLOW) {
            this.pdfView.reflowView.previousPage();
        }
    }
}
