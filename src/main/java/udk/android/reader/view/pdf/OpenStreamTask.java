/*
 * A deferred open of a PDF from an InputStream of known length. Passwords and options are fixed to
 * null, the offsets to zero and the column index to -1, so only the page, zoom and fit-to-screen
 * flag come from the caller.
 */
package udk.android.reader.view.pdf;

import java.io.InputStream;

import udk.android.reader.pdf.ExtraOpenOptions;
import app.android.util.ResultCallback;

/**
 * 스트림 열기 task
 */
final class OpenStreamTask implements Runnable {

	private PDFView view;
	private InputStream stream;
	private long length;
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

    OpenStreamTask(PDFView view, InputStream stream, long length, int page, float zoom, boolean fitToScreen, ResultCallback callback) {
    	this.view = view;
    	this.stream = stream;
    	this.length = length;
    	this.password = null;
    	this.ownerPassword = null;
    	this.page = page;
    	this.zoom = zoom;
    	this.fitToScreen = fitToScreen;
    	this.offsetX = 0.0f;
    	this.offsetY = 0.0f;
    	// -1 is the same value SaveAsThread uses when no column is active.
    	this.columnIndex = -1;
    	this.options = null;
    	this.callback = callback;
    }

    @Override
    public final void run() {
    	// The path argument is null; the stream and its length carry the document.
    	this.view.openDocument(null, this.stream, null, this.length, this.password, this.ownerPassword, this.page, this.zoom, this.fitToScreen, this.offsetX, this.offsetY, this.columnIndex, this.options, 0, this.callback);
    }
}
