/*
 * Opens a PDF from a URL on a background thread. It waits until the view has a height, prepares
 * the view for a stream open and connects through IOUtil. It reads the Content-Length header when
 * that header parses and passes the connection's input stream to openDocument. Failures during
 * these steps are logged and reported to the callback as the exception message.
 */
package udk.android.reader.view.pdf;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import udk.android.reader.pdf.ExtraOpenOptions;
import app.android.util.IOUtil;
import app.android.util.LogUtil;
import app.android.util.ResultCallback;

/**
 * url 열기 task
 */
final class OpenUrlTask implements Runnable {

	private PDFView view;
	private URL url;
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

    OpenUrlTask(PDFView view, URL url, String password, String ownerPassword, int page, float zoom, boolean fitToScreen, ExtraOpenOptions options, ResultCallback callback) {
    	this.view = view;
    	this.url = url;
    	this.password = password;
    	this.ownerPassword = ownerPassword;
    	this.page = page;
    	this.zoom = zoom;
    	this.fitToScreen = fitToScreen;
    	this.offsetX = 0.0f;
    	this.offsetY = 0.0f;
    	this.columnIndex = -1;
    	this.options = options;
    	this.callback = callback;
    }

    @Override
    public final void run() {
        InputStream inputStream;
        long contentLength = 0;
        try {
            // wait until the view has been laid out
            while (this.view.getHeight() <= 0) {
                try {
                    // Polls every 100 ms with no time limit, so this thread waits as long as the
                    // view has no height, unless it is interrupted.
                    Thread.sleep(100L);
                } catch (InterruptedException e) {
                    LogUtil.e(e);
                    // Restores the interrupt flag and gives up without notifying the callback.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            
            // Called only after the view has a height, and before the connection is made.
            this.view.prepareStreamOpen();
            
            URLConnection openURLConnection = IOUtil.openURLConnection(this.url, null);
            try {
            	// A missing or non-numeric header leaves contentLength at 0, which is then passed
            	// to openDocument as the length.
            	contentLength = Long.parseLong(openURLConnection.getHeaderField("Content-Length"));
            } catch (Exception e2) {
            }
            
            inputStream = openURLConnection.getInputStream();
            this.view.openDocument(null, inputStream, null, contentLength, this.password, this.ownerPassword, this.page, this.zoom, this.fitToScreen, this.offsetX, this.offsetY, this.columnIndex, this.options, 0, this.callback);
        } catch (Exception e3) {
            LogUtil.e(e3);
            // On failure the callback receives a String message, which may be null, instead of an
            // open result.
            if (this.callback != null) this.callback.onResult(e3.getMessage());
        }
    }
}
