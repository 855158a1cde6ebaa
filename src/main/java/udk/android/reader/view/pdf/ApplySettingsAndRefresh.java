package udk.android.reader.view.pdf;

final class ApplySettingsAndRefresh implements Runnable {
    private PDFView view;

    ApplySettingsAndRefresh(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Settings are applied before refreshViews, so the refresh runs on the new values.
        this.view.pdfSettings.apply(this.view.getContext());
        this.view.refreshViews();
    }
}
