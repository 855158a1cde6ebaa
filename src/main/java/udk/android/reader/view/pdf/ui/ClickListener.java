/*
 * Passes each click on the attached view to the controller's button-click handler.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;

final class ClickListener implements View.OnClickListener {

	private PdfViewController controller;

	ClickListener(PdfViewController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		this.controller.handleButtonClick();
	}
}
