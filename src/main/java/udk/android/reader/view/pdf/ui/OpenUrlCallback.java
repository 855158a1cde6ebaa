/*
 * Closes the current document and reopens the view from a URL with the stored page, scale,
 * view-mode flag and options. The result passed in is not read.
 */
package udk.android.reader.view.pdf.ui;

import java.net.URL;

import udk.android.reader.pdf.ExtraOpenOptions;
import app.android.util.ResultCallback;

final class OpenUrlCallback implements ResultCallback {

	private PdfViewController controller;

	private URL url;

	private String pageTitle;

	private String text;

	private int page;

	private float scale;

	private boolean keepViewMode;

	private ExtraOpenOptions options;

	OpenUrlCallback(PdfViewController controller, URL url, int page, float scale, boolean keepViewMode, ExtraOpenOptions options) {
		this.controller = controller;
		this.url = url;
		// Title and text are always null for this callback.
		this.pageTitle = null;
		this.text = null;
		this.page = page;
		this.scale = scale;
		this.keepViewMode = keepViewMode;
		this.options = options;
	}

	public final void onResult(Object result) {
		// The close comes first. The extra parameters are read from the controller when this runs,
		// not when it is built.
		this.controller.pdfView.close();
		this.controller.pdfView.openUrl(this.url, this.pageTitle, this.text, this.page, this.scale, this.keepViewMode, this.options, this.controller.extraParams);
	}
}
