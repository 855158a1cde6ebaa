/*
 * Click handler for a toolbar item. While the PDF view is not busy, it runs the item's action, or
 * opens the item's group on the toolbar when one is set.
 */
package udk.android.reader.view.pdf.annotation;

import android.view.View;

import udk.android.util.vo.menu.ViewMenuItem;

final class MenuItemClickListener implements View.OnClickListener {

    MenuItemClickListener(PdfToolbar pdfToolbar, ViewMenuItem item) {
        this.owner = pdfToolbar;
        this.menuItem = item;
    }

    private PdfToolbar owner;

    private ViewMenuItem menuItem;

    @Override
    public final void onClick(View v) {
        // Clicks that arrive while the view is busy are dropped, not queued.
        if (!owner.pdfView.isBusy()) {
            // items without a submenu run their action directly
            if (menuItem.getGroup() == null) {
                menuItem.getAction().run();
            } else {
                owner.openGroup(menuItem.getGroup());
            }
        }
    }
}
