/*
 * Menu entry that pairs a view with the id and action handed to BaseMenuItem, records the
 * MenuCategory it belongs to, and copies its highlight state onto the view when that view is a
 * ToggleBadgeView.
 */
package udk.android.util.vo.menu;

import android.view.View;

public class ViewMenuItem extends BaseMenuItem {
    private View view;
    private MenuCategory group;
    private boolean highlighted;

    public ViewMenuItem(final View view, final String id, final Runnable listener) {
        super(id, listener);

        this.view = view;

        // Starting unhighlighted also clears the outline on a ToggleBadgeView.
        this.setHighlighted(false);
    }

    public final void setGroup(final MenuCategory group) {
        this.group = group;
    }

    public final void setHighlighted(final boolean highlighted) {
        this.highlighted = highlighted;

        if (view instanceof ToggleBadgeView) {
            ((ToggleBadgeView) view).setHighlighted(highlighted);
        }
    }

    public final View getView() {
        return view;
    }

    public final MenuCategory getGroup() {
        return group;
    }
}
