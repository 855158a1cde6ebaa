/*
 * Copies the raw selected text to the clipboard, but only if the document allows copying.
 */
package udk.android.reader.view.pdf.ui;

import android.widget.Toast;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.NotificationBarHelper;

final class CopyTextRunnable implements Runnable {

	private CopyPostRunnableSecond parent;

	CopyTextRunnable(CopyPostRunnableSecond parent) {
		this.parent = parent;
	}

	public final void run() {
		if (!this.parent.controller.pdfView.getPDF().okToCopy()) {
			Toast.makeText(this.parent.controller.context, ResourceStrings.copyNotAllowedMessage, Toast.LENGTH_SHORT).show();
		} else {
			// Unlike the prepared text used elsewhere, the selection goes to the clipboard as it
			// is, and it is cleared only after the copy.
			NotificationBarHelper.copyToClipboard(this.parent.controller.context, this.parent.controller.pdfView.getSelectedText());
			this.parent.controller.pdfView.clearSelection();
		}
	}
}
