package udk.android.reader.view.pdf.ui;

final class FindDialogRunnable implements Runnable {

	private PdfViewController controller;

	FindDialogRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		// Asks for the words to search; once that search starts, the navigation shows its progress
		// as it does for the selected text's (runAction).
		this.controller.pdfView.getReaderView().showFindDialog(new ForwardRunnable(this.controller, new RefreshRunnable(this.controller)));
	}
}
