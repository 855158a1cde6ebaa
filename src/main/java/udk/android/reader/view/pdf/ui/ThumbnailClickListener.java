/*
 * Toggles the bookmark menu from a button click, leaving thumbnail mode first.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;

import udk.android.reader.pdf.BookmarkMenu;
import udk.android.reader.view.pdf.PDFView;
import app.android.util.ValueChecker;

final class ThumbnailClickListener implements View.OnClickListener {

	private PdfViewController controller;

	ThumbnailClickListener(PdfViewController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		if (this.controller.pdfView.getViewMode() == PDFView.ViewMode.THUMBNAIL) {
			this.controller.pdfView.setViewMode(PDFView.ViewMode.PDF);
		}

		// An open menu is always closed, whatever the file path holds.
		BookmarkMenu bookmarkMenu = this.controller.pdfView.getBookmarkMenu();
		if (bookmarkMenu.isOpen()) {
			bookmarkMenu.close();
		} else if (ValueChecker.hasText(this.controller.pdfView.getFilePath())) {
			bookmarkMenu.open();
			this.controller.navigator.notifyChanged();
		}

	}
}
