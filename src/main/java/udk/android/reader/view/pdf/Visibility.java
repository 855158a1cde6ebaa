/*
 * Declares isShown, so callers can ask an implementing object whether it is shown.
 */
package udk.android.reader.view.pdf;

public interface Visibility
{
    boolean isShown();
}
