/*
 * Tracks enabled, active, depth and visible values for a toolbar. isReady is true only when the
 * toolbar is enabled, active and at depth zero, so depth 1 keeps it not ready. setPending writes
 * the visible flag that isVisible returns.
 */
package udk.android.reader.view.pdf;

public final class ToolbarState
{
    private boolean enabled;
    private int depth;
    private boolean visible;
    private boolean active;

    protected ToolbarState()
    {
    }

    public final void setDepth(int depth)
    {
        this.depth = depth;
    }

    public final void setEnabled(boolean enabled)
    {
        this.enabled = enabled;
    }

    public final boolean isReady()
    {
        return (enabled) && (active) && (depth == 0);
    }

    public final void setActive(boolean active)
    {
        this.active = active;
    }

    public final boolean isVisible()
    {
        return visible;
    }

    public final void setPending(boolean pending)
    {
        this.visible = pending;
    }
}
