package udk.android.reader.view.pdf;

final class BackgroundRefreshThread extends Thread {
    private PDFView view;

    BackgroundRefreshThread(PDFView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        // Runs the view's refresh on this new thread rather than on the caller's.
        this.view.refresh();
    }
}
