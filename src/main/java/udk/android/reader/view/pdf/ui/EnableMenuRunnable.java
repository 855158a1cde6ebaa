package udk.android.reader.view.pdf.ui;

final class EnableMenuRunnable implements Runnable {

	private PdfViewController controller;

	private String text;

	EnableMenuRunnable(PdfViewController controller, String text) {
		this.controller = controller;
		this.text = text;
	}

	public final void run() {
		// Makes the outline item expandable only when it is not yet. Otherwise the item is left as
		// it is.
		if (!this.controller.outlineItem.isExpandable()) {
			this.controller.outlineItem.setExpandable(true);
		}
	}
}
