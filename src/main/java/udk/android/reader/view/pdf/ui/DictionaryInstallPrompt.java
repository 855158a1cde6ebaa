package udk.android.reader.view.pdf.ui;

import android.app.AlertDialog;

import udk.android.reader.resource.ResourceStrings;

/**
 * Asks to install the dictionary app that looks up the selected word; OK opens its store page.
 */
final class DictionaryInstallPrompt {
	final PdfViewController controller;

	DictionaryInstallPrompt(PdfViewController controller) {
		this.controller = controller;
	}

	final void show() {
		new AlertDialog.Builder(this.controller.context).setTitle(ResourceStrings.notifyLabel).setMessage(ResourceStrings.searchDataLabel)
				.setPositiveButton(ResourceStrings.okLabel, new MarketLinkClickListener(this)).setNegativeButton(ResourceStrings.cancelLabel, null).show();
	}
}
