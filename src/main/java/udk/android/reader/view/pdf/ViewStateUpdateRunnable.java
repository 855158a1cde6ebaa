/*
 * When run, clears the page layout's cache and then asks the view to refresh, always in that
 * order.
 */
package udk.android.reader.view.pdf;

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
        gestureInfo.pageIndex = this.state.pageIndex;
        gestureInfo.zoom = this.state.scale;
        this.view.getPageLayout().clearCache();
        this.view.refresh();
    }
}
