package udk.android.reader.view.pdf.ui;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;

final class CopyCheckRunnable implements Runnable {

	private CopyPostRunnable parent;

	CopyCheckRunnable(CopyPostRunnable parent) {
		this.parent = parent;
	}

	public final void run() {
		// The document's copy permission is checked when this runs. If copying is denied, a short
		// toast appears and the selection is kept.
		if (!this.parent.controller.pdfView.getPDF().okToCopy()) {
			Toast.makeText(this.parent.controller.context, ResourceStrings.copyNotAllowedMessage, Toast.LENGTH_SHORT).show();
		} else {
			// The prepared text is copied first, and the selection is cleared only after that.
			PdfViewController.copyText(this.parent.controller, PdfViewController.prepareText(this.parent.controller.pdfView.getSelectedText()));
			this.parent.controller.pdfView.clearSelection();
		}
	}
}
