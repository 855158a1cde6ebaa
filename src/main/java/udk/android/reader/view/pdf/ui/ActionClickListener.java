/*
 * Forwards each click on the view it is attached to to the controller's action-click handler.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;

final class ActionClickListener implements View.OnClickListener {

	private PdfViewController controller;

	ActionClickListener(PdfViewController controller) {
		this.controller = controller;
	}

	public final void onClick(View view) {
		this.controller.handleActionClick();
	}
}
