/*
 * Builds and shows a popup menu anchored on the controller's anchor view. Each entry pairs a label
 * with a task that calls back through this listener's controller.
 */
package udk.android.reader.view.pdf.ui;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import udk.android.reader.env.LibConfiguration;
import udk.android.reader.resource.ResourceStrings;
import udk.android.util.vo.menu.BaseMenuItem;
import udk.android.widget.DialogUtil;

final class MenuClickListener implements View.OnClickListener {

	final PdfViewController controller;

	final Context context;

	MenuClickListener(PdfViewController controller, Context context) {
		this.controller = controller;
		this.context = context;
	}

	public final void onClick(View view) {
		List items = new ArrayList();
		String label = ResourceStrings.navigationLabel;
		// Entries appear in the order they are added: navigation first, then the toolbar.
		items.add(new BaseMenuItem(label, new MenuItemRunnable(this)));
		label = ResourceStrings.toolbarLabel;
		items.add(new BaseMenuItem(label, new MenuActionRunnable(this)));

		// The third entry exists only when the menu configuration flag is on; its task does
		// nothing.
		if (LibConfiguration.UIVIEW_MENU_ENABLE) {
			label = ResourceStrings.menuLabel;
			items.add(new BaseMenuItem(label, new EmptyRunnable(this)));
		}

		// A new list is built on every click, so a change in the flag shows up on the next open.
		DialogUtil.showPopupMenu(this.controller.anchorView, items);
	}
}
