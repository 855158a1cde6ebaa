/*
 * Dismisses the view's progress dialog, then sets the field to null; the field must be non-null
 * when this runs.
 */
package udk.android.reader.view.pdf;

final class DismissProgressDialog implements Runnable {
    private PDFView pdfView;

    DismissProgressDialog(PDFView pdfView) {
        this.pdfView = pdfView;
    }

    @Override
    public final void run() {
        this.pdfView.progressDialog.dismiss();
        this.pdfView.progressDialog = null;
    }
}
