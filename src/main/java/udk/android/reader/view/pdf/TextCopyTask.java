package udk.android.reader.view.pdf;

import app.android.util.NotificationBarHelper;

/**
 * The selection menu's copy: the selected text goes to the clipboard and the selection is let
 * go; where the document denies copying, a notice says so and the selection stays.
 */
final class TextCopyTask implements Runnable {
	PDFView view;

	TextCopyTask(PDFView view) {
		this.view = view;
	}

	@Override
	public final void run() {
		if (!this.view.pdf.okToCopy()) {
			this.view.post(new ShowToastMessage(this));
			return;
		}
		NotificationBarHelper.copyToClipboard(this.view.getContext(), this.view.getSelectedText());
		this.view.clearSelection();
	}
}
