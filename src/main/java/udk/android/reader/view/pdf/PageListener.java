/*
 * Declares an empty page listener interface with no methods.
 */
package udk.android.reader.view.pdf;

public interface PageListener
{

}
