/*
 * Action for the free scrap menu item. It only asks the view to refresh itself.
 */
package udk.android.reader.view.pdf.annotation;

import udk.android.reader.view.pdf.PDFView;

final class PdfRefreshRunnable implements Runnable {
    private PDFView view;

    PdfRefreshRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        view.refresh();
    }
}
