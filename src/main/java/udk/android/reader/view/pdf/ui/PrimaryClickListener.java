/*
 * Routes a click to the controller's primary action when one is set, otherwise to the PDF view's
 * default action.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;

final class PrimaryClickListener implements View.OnClickListener {
	private PdfViewController owner;

	PrimaryClickListener(PdfViewController pdfViewController) {
		owner = pdfViewController;
	}

	@Override
	public final void onClick(View view) {
		if (owner.primaryAction != null) {
			owner.primaryAction.run();
		} else {
			owner.pdfView.performDefaultAction();
		}
	}
}
