/*
 * Shows a toast with a fixed resource message using the controller's context.
 */
package udk.android.reader.view.pdf.ui;

import udk.android.reader.resource.ResourceStrings;
import udk.android.widget.ToastUtil;

final class ShowMessageRunnable implements Runnable {

	private PdfViewController controller;

	ShowMessageRunnable(PdfViewController controller) {
		this.controller = controller;
	}

	public final void run() {
		ToastUtil.showToast(this.controller.getContext(), ResourceStrings.dataStreamUnsavableMessage);
	}
}
