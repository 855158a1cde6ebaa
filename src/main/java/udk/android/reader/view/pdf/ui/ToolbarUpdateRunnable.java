/*
 * Enables a control-panel feature only when the open document's outline has items, and updates the
 * toolbar if LibConfiguration.USE_TOOLBAR is set. It always ends by activating the main panel.
 */
package udk.android.reader.view.pdf.ui;

import udk.android.reader.env.LibConfiguration;
import app.android.util.ValueChecker;

final class ToolbarUpdateRunnable implements Runnable {
	private PdfViewController owner;

	ToolbarUpdateRunnable(PdfViewController pdfViewController) {
		owner = pdfViewController;
	}

	@Override
	public final void run() {
		owner.controlPanel.setFeatureEnabled(ValueChecker.hasItems(owner.pdfView.getPDF().getOutlineManager().getItems()));
		if (LibConfiguration.USE_TOOLBAR) {
			owner.updateToolbar();
		}
		owner.mainPanel.setActive(true);
	}
}
