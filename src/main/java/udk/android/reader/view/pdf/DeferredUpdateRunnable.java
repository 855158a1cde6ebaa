package udk.android.reader.view.pdf;

/**
 * A posted task that calls the view's refresh when it finally runs.
 */
final class DeferredUpdateRunnable implements Runnable {
    private PDFView view;

    DeferredUpdateRunnable(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        this.view.refresh();
    }
}
