package udk.android.reader.view.pdf.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.RelativeLayout;

import java.io.InputStream;
import java.net.URL;
import java.util.Map;
import java.util.Properties;

import udk.android.reader.view.pdf.PDFView;
import app.android.util.ResultCallback;

/**
 * The reader screen's view: it holds the PDFView with the top bar over it and opens documents
 * into the view.
 */
public final class PdfViewController extends RelativeLayout {

	PDFView pdfView;
	private TopBarView topBar;

	public PdfViewController(Activity activity, Properties options) {
		super(activity);
		this.pdfView = new PDFView(activity, null);
		addView(this.pdfView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.topBar = new TopBarView(activity);
		this.topBar.setVisibility(View.GONE);
		addView(this.topBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		LayoutParams toolsParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		toolsParams.addRule(ALIGN_PARENT_BOTTOM);
		toolsParams.addRule(CENTER_HORIZONTAL);
		addView(this.pdfView.getMenuController(), toolsParams);
	}

	public final PDFView getPdfView() {
		return this.pdfView;
	}

	/** Shown while a document opens. */
	public final void setLoadingDrawable(AnimationDrawable drawable) {
		this.pdfView.setLoadingDrawable(drawable);
	}

	/** Opens the stream, else the file at the path, at the page (the first for 0). */
	public final void openDocument(String path, URL url, InputStream in, int page, float zoom, boolean fit, String option, Map params) {
		if (in != null) {
			this.pdfView.open(in, page);
		} else {
			this.pdfView.open(path, page);
		}
	}

	/** Back closes the document, then the callback hears it. */
	public final void setBackListener(ResultCallback callback) {
		this.pdfView.close();
		callback.onResult(Boolean.TRUE);
	}

	public final void showToolbar() {
		this.topBar.setVisibility(View.VISIBLE);
		this.pdfView.getMenuController().show();
	}

	public final void refresh() {
		this.pdfView.refresh();
	}
}
