/*
 * Follows an outline node to its page. Pages the view cannot go to are ignored.
 */
package udk.android.reader.view.pdf.ui;

import android.app.AlertDialog;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.pdf.OutlineItem;
import udk.android.reader.pdf.OutlineNode;
import udk.android.reader.resource.ResourceStrings;

final class LinkActionRunnable implements Runnable {

	final PdfViewController controller;

	private OutlineNode outlineItem;

	LinkActionRunnable(PdfViewController controller, OutlineNode outlineItem) {
		this.controller = controller;
		this.outlineItem = outlineItem;
	}

	public final void run() {
		int page = this.outlineItem.getPage();
		// When this check fails, nothing is built or shown.
		if (this.controller.pdfView.canGoTo(page)) {
			PageLinkRunnable pageLink = new PageLinkRunnable(this, page);
			// With the confirmation flag on, only nodes that are not OutlineItem ask first;
			// outline items always jump at once, and Cancel in the dialog leaves the page
			// unchanged.
			if (LibConfiguration.UIVIEW_CONFIRM_LINK_ACTION && !(this.outlineItem instanceof OutlineItem)) {
				String title = ResourceStrings.notifyLabel;
				String message = ResourceStrings.pageLinkMessage;
				LinkConfirmClickListener confirmListener = new LinkConfirmClickListener(this, pageLink);
				(new AlertDialog.Builder(this.controller.context)).setTitle(title).setMessage(message).setPositiveButton(ResourceStrings.okLabel, confirmListener).setNegativeButton(ResourceStrings.cancelLabel, null).show();
			} else {
				pageLink.run();
			}
		}
	}
}
