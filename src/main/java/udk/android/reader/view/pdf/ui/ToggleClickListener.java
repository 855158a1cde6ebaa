/*
 * Toggles the PDF view's menu on each click: shows it when hidden, hides it when showing.
 */
package udk.android.reader.view.pdf.ui;

import android.view.View;

import udk.android.reader.resource.ResourceStrings;

final class ToggleClickListener implements View.OnClickListener {
	private PdfViewController owner;

	ToggleClickListener(PdfViewController pdfViewController) {
		owner = pdfViewController;
	}

	@Override
	public final void onClick(View view) {
		if (!owner.pdfView.isMenuShowing()) {
			// Every label and message the menu may display is passed in on each show, taken from
			// ResourceStrings at click time.
			owner.pdfView.showMenu(ResourceStrings.notifyLabel, ResourceStrings.voiceReadingWillStartMessage, ResourceStrings.changeLanguageLabel, ResourceStrings.okLabel,
					ResourceStrings.noVoiceDataMessage, ResourceStrings.ignoreLabel, ResourceStrings.searchDataLabel, ResourceStrings.noTextInPageMessage, ResourceStrings.noTextInColumnMessage);
		} else {
			owner.pdfView.hideMenu();
		}
	}
}
