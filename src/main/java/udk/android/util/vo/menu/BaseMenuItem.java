/*
 * A menu entry: a fixed title plus an action that can be replaced after construction.
 */
package udk.android.util.vo.menu;

public class BaseMenuItem {
    private String title;
    private Runnable action;

    public BaseMenuItem(final String title, final Runnable action) {
        this.title = title;
        this.action = action;
    }

    public final String getTitle() {
        return title;
    }

    public final Runnable getAction() {
        return action;
    }

    public final void setAction(final Runnable action) {
        this.action = action;
    }

    /**
     * Always true here; a subclass can return false, and createMenuText then leaves that title
     * without a clickable span.
     */
    public boolean isEnabled() {
        return true;
    }
}
