/*
 * Declares isDirty, through which an implementing object reports whether it is in a dirty state.
 */
package udk.android.reader.view.pdf;

public interface Dirtyable
{
    boolean isDirty();
}
