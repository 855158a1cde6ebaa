/*
 * Exposes two queries, isEditing and isSelecting, so callers can check both states of an
 * implementing object.
 */
package udk.android.reader.view.pdf;

public interface EditingStatus
{
    boolean isEditing();

    boolean isSelecting();
}
