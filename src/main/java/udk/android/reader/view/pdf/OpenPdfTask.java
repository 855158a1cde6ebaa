/*
 * A deferred open of a PDF from a local path. It holds every open parameter the caller chose and,
 * when run, forwards them unchanged to PDFView.openDocument.
 */
package udk.android.reader.view.pdf;

import udk.android.reader.pdf.ExtraOpenOptions;
import app.android.util.ResultCallback;

/**
 * pdf 파일 열기 task
 */
final class OpenPdfTask implements Runnable {

	private PDFView view;
    private String path;
    private String password;
    private String ownerPassword;
    private int page;
    private float zoom;
    private boolean fitToScreen;
    private float offsetX;
    private float offsetY;
    private int columnIndex;
    private ExtraOpenOptions options;
    private ResultCallback callback;

    OpenPdfTask(PDFView view, String path, String password, String ownerPassword, int page, float zoom, boolean fitToScreen, float offsetX, float offsetY, int columnIndex, ExtraOpenOptions options, ResultCallback callback) {
        this.view = view;
        this.path = path;
        this.password = password;
        this.ownerPassword = ownerPassword;
        this.page = page;
        this.zoom = zoom;
        this.fitToScreen = fitToScreen;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        this.columnIndex = columnIndex;
        this.options = options;
        this.callback = callback;
    }

    @Override
    public final void run() {
    	// The same openDocument call serves stream and URL opens as well. Here only the path is
    	// set: the stream and the third argument are null, the length is 0, and the trailing 0
    	// matches the other open tasks.
    	this.view.openDocument(this.path, null, null, 0L, this.password, this.ownerPassword, this.page, this.zoom, this.fitToScreen, this.offsetX, this.offsetY, this.columnIndex, this.options, 0, this.callback);
    }
}
