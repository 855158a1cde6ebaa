package udk.android.reader.view.pdf.ui;

import android.content.DialogInterface;

import java.net.URLEncoder;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.LogUtil;
import app.android.util.NotificationBarHelper;

/**
 * OK of the web search confirmation: the text is searched on the web.
 */
final class WebSearchConfirmListener implements DialogInterface.OnClickListener {
	/** The address of the search, the text appended. */
	static final String SEARCH_URL = "https://www.google.com/search?q=";

	private ConfirmDialogRunnable parent;

	WebSearchConfirmListener(ConfirmDialogRunnable parent) {
		this.parent = parent;
	}

	public final void onClick(DialogInterface dialog, int which) {
		String query = this.parent.text;
		try {
			query = URLEncoder.encode(this.parent.text, "UTF-8");
		} catch (Exception e) {
			LogUtil.e(e);
		}
		NotificationBarHelper.openUrl(this.parent.controller.context, SEARCH_URL + query, ResourceStrings.incorrectUriMessage);
	}
}
