package udk.android.reader.view.pdf;

/**
 * Clears the page renderer's cache first, then requests a render, so the render is requested after
 * the clear.
 */
final class ViewStateUpdateRunnable implements Runnable {
    private PDFView view;
    private RenderSettings state;

    ViewStateUpdateRunnable(PDFView view, RenderSettings state) {
        this.view = view;
        this.state = state;
    }

    @Override
    public final void run() {
        GestureInfo gestureInfo = new GestureInfo();
        gestureInfo.pageIndex = this.state.page;
        gestureInfo.zoom = this.state.zoom;
        this.view.getPageRenderer().clearCache();
        this.view.requestRender();
    }
}
