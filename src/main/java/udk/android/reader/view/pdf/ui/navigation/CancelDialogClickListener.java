/*
 * Dialog button listener that only dismisses the navigation service's dialog; the pressed button
 * index is ignored, so it fits any button.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.DialogInterface;

final class CancelDialogClickListener implements android.content.DialogInterface.OnClickListener {
	private NavigationService service;

	CancelDialogClickListener(NavigationService navigationservice) {
		service = navigationservice;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		service.dismissDialog();
	}
}
