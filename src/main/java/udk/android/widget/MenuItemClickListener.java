/*
 * Runs the action mapped to a popup menu item's title; DialogUtil.showPopupMenu builds both the
 * menu and the map from the same titles.
 */
package udk.android.widget;

import android.view.MenuItem;
import android.widget.PopupMenu;

import java.util.Map;

final class MenuItemClickListener
    implements PopupMenu.OnMenuItemClickListener
{
    private Map actions;

    MenuItemClickListener(Map actions)
    {
        this.actions = actions;
    }

    public final boolean onMenuItemClick(MenuItem menuItem)
    {
        ((Runnable) actions.get(menuItem.getTitle())).run();
        // Returning true marks the click as handled.
        return true;
    }
}
