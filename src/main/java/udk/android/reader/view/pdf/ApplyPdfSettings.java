package udk.android.reader.view.pdf;

final class ApplyPdfSettings implements Runnable {
    private PDFView view;

    ApplyPdfSettings(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Settings are applied against the view's own Context.
        this.view.pdfSettings.apply(this.view.getContext());
    }
}
