/*
 * Opens one fixed store page through the notification-bar helper. A message string is passed to
 * the helper along with the address.
 */
package udk.android.reader.view.pdf.ui;

import android.content.DialogInterface;

import udk.android.reader.resource.ResourceStrings;
import app.android.util.NotificationBarHelper;

final class MarketLinkClickListener implements DialogInterface.OnClickListener {

	private DictionaryInstallPrompt prompt;

	MarketLinkClickListener(DictionaryInstallPrompt prompt) {
		this.prompt = prompt;
	}

	public final void onClick(DialogInterface dialog, int which) {
		NotificationBarHelper.openUrl(this.prompt.controller.context, "http://market.android.com/details?id=com.socialnmobile.colordict", ResourceStrings.incorrectUriMessage);
	}
}
