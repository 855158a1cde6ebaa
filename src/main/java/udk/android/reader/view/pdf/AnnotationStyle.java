package udk.android.reader.view.pdf;

/**
 * Mutable holder for one style entry; strings start null and flags start false until set.
 */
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

    public final void setName(String paramString)
    {
        this.name = paramString;
    }

    public final void setSelected(boolean paramBoolean)
    {
        this.selected = paramBoolean;
    }

    public final void setSummary(String paramString)
    {
        this.summary = paramString;
    }

    public final void setLocked(boolean paramBoolean)
    {
        this.locked = paramBoolean;
    }

    public final void setHidden(boolean paramBoolean)
    {
        this.hidden = paramBoolean;
    }
}
