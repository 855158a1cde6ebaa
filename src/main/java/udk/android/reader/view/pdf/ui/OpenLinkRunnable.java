/*
 * Opens a link text either as a local document path or as a URL, passing the option and an empty
 * parameter map.
 */
package udk.android.reader.view.pdf.ui;

import java.net.URL;
import java.util.HashMap;

import app.android.util.LogUtil;

final class OpenLinkRunnable implements Runnable {

	private PdfViewController controller;

	private String text;

	private String option;

	OpenLinkRunnable(PdfViewController controller, String text, String option) {
		this.controller = controller;
		this.text = text;
		this.option = option;
	}

	public final void run() {
		if (!this.text.startsWith("http://") && !this.text.startsWith("https://")) {
			this.controller.openDocument(this.text, null, null, 0, 0.0F, true, this.option, new HashMap());
		} else {
			URL url;
			try {
				url = new URL(this.text);
			} catch (Exception e) {
				// A malformed URL is logged and a null URL is still passed on to openDocument.
				LogUtil.e(e);
				url = null;
			}

			this.controller.openDocument(null, url, null, 0, 0.0F, true, this.option, new HashMap());

		}
	}
}
