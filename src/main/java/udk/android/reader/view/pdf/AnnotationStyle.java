/*
 * A plain holder for one style's name, summary and selected, locked and hidden flags, each set
 * through its own setter; of these values only the name has a getter.
 */
package udk.android.reader.view.pdf;

public final class AnnotationStyle
{
    private String name;
    private String summary;
    private boolean selected;
    private boolean locked;
    private boolean hidden;

    public final String getName()
    {
        return this.name;
    }

    public final void setName(String name)
    {
        this.name = name;
    }

    public final void setSelected(boolean selected)
    {
        this.selected = selected;
    }

    public final void setSummary(String summary)
    {
        this.summary = summary;
    }

    public final void setLocked(boolean locked)
    {
        this.locked = locked;
    }

    public final void setHidden(boolean hidden)
    {
        this.hidden = hidden;
    }
}
