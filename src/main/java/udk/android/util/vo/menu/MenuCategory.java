/*
 * Abstract group of ViewMenuItem entries, kept in the order they were added, whose open, close and
 * title behaviour subclasses supply.
 */
package udk.android.util.vo.menu;

import java.util.ArrayList;
import java.util.List;

public abstract class MenuCategory {
    private List items = new ArrayList();

    public MenuCategory() {
    }

    public final void addItem(final ViewMenuItem item) {
        this.items.add(item);
    }

    public abstract void onOpen();

    public abstract void onClose();

    public abstract String getTitle();

    /**
     * A new list is built on each call, so callers may add or remove entries without changing the
     * stored ones, though the item objects themselves are shared.
     */
    public final List getItems() {
        List copyList = new ArrayList();
        copyList.addAll(this.items);
        return copyList;
    }
}
