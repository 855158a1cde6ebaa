/*
 * A background thread that lays out the current page using the view's current size. It records the
 * view's width and height, then takes one of three paths. A column index other than -1 updates the
 * page at the given zoom and starts column selection. Fit-to-screen applies the zoom service's
 * width or height fit and centres the page. Any other case updates the page at the given zoom.
 * Afterwards it updates the scrollbar, refreshes the view and posts the post-render hook; any
 * Throwable is logged.
 */
package udk.android.reader.view.pdf;

import app.android.util.LogUtil;

/**
 * 페이지 배치 처리 task
 */
final class PageLayoutTask extends Thread {

	private PDFView view;
    private int columnIndex;
    private float zoom;
    private boolean fitToScreen;

	PageLayoutTask(PDFView view, int columnIndex, float zoom, boolean fitToScreen) {
        this.view = view;
        this.columnIndex = columnIndex;
        this.zoom = zoom;
        this.fitToScreen = fitToScreen;
    }

    @Override
    public final void run() {
        try {
            // A disposed view is left untouched, including its scrollbar and the hook.
            if (!this.view.isDisposed()) {
            	this.view.viewSize.setSize(this.view.getWidth(), this.view.getHeight());
                if (this.columnIndex != -1) {
                	this.view.pdf.updatePage(this.view.page, this.zoom);
                    SelectionHandler selectionHandler = this.view.getSelectionHandler();
                    int page = this.view.page;
                    int columnIndex = this.columnIndex;
                    // The handler is prepared on this thread before column selection runs on its
                    // own thread.
                    selectionHandler.notifyPrepare();
                    new ColumnSelectThread(selectionHandler, page, columnIndex).start();
                } else if (this.fitToScreen) {
                	ZoomService.FittingType type = this.view.zoomService.getFittingType(this.view.page);
                    // The offset stays 0 when the page fills or exceeds the view in that
                    // direction, and nothing is set if the fitting type is neither of the two
                    // below.
                    float f = 0.0f;
                    if (type == ZoomService.FittingType.WIDTHFIT) {
                    	this.view.pageLayout.setOffsetX(0.0f);
                        // Page height at the zoom that fits the page to the view width. Both
                        // halves below use integer division: a view height of 1000 and a page
                        // height of 601 give 500 - 300 = 200.
                        int pageHeight = this.view.pdf.getPageHeight(this.view.page, this.view.pdf.calcurateZoomForWidthFit(this.view.page, this.view.viewSize.width));
                        PDFView pdfView = this.view;
                        // center the page vertically when it is shorter than the view
                        if (this.view.viewSize.height > pageHeight) f = ((float) (this.view.viewSize.height / 2)) - ((float) (pageHeight / 2));
                        pdfView.pageLayout.setOffsetY(f);
                        this.view.pdf.updatePageWidthFit(this.view.page, this.view.viewSize.width);
                    } else if (type == ZoomService.FittingType.HEIGHTFIT) {
                        // Page width at the zoom that fits the page to the view height. For
                        // example, a view width of 800 and a page width of 500 give an offset of
                        // 400 - 250 = 150.
                        int pageWidth = this.view.pdf.getPageWidth(this.view.page, this.view.pdf.calcurateZoomForHeightFit(this.view.page, this.view.viewSize.height));
                        PDFView pdfView = this.view;
                        // center the page horizontally when it is narrower than the view
                        if (this.view.viewSize.width > pageWidth) f = ((float) (this.view.viewSize.width / 2)) - ((float) (pageWidth / 2));
                        pdfView.pageLayout.setOffsetX(f);
                        this.view.pageLayout.setOffsetY(0.0f);
                        this.view.pdf.updatePageHeightFit(this.view.page, this.view.viewSize.height);
                    }
                } else {
                	// The plain zoom path, taken when there is no column and fitToScreen is false.
                	this.view.pdf.updatePage(this.view.page, this.zoom);
                }

                // These run on every path; after column selection they run as soon as the thread
                // is started, not when it finishes.
                this.view.scrollbar.update();
                this.view.refresh();
                this.view.post(new RunPostRenderHook(this.view));
            }
        } catch (Throwable th) {
            LogUtil.e(th);
        }
    }
}
