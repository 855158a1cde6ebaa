/*
 * Each click opens the bookmark manager's add-bookmark dialog. The dialog gets the description
 * prompt, the added and removed messages, and the OK and cancel labels from ResourceStrings.
 */
package udk.android.reader.view.pdf.ui.navigation;

import android.content.Context;
import android.view.View;

import udk.android.reader.resource.ResourceStrings;

final class SearchDialogClickListener implements View.OnClickListener {
	private NavigationService service;
	private View anchor;

	SearchDialogClickListener(NavigationService navigationservice, View view) {
		service = navigationservice;
		anchor = view;
	}

	@Override
	public final void onClick(View view) {
		// The context comes from the anchor given at construction, not from the clicked view.
		Context context = anchor.getContext();
		service.bookmarkManager.showAddBookmarkDialog(context, ResourceStrings.enterDescriptionLabel, ResourceStrings.bookmarkAddedMessage, ResourceStrings.bookmarkRemovedMessage,
				ResourceStrings.okLabel, ResourceStrings.cancelLabel);
	}
}
