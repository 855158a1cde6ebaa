/*
 * Declares a single reset method for implementing objects.
 */
package udk.android.reader.view.pdf;

public interface Resettable
{
    void reset();
}
