/*
 * Declares an empty interface with no methods for scrollable objects.
 */
package udk.android.reader.view.pdf;

public interface Scrollable
{

}
