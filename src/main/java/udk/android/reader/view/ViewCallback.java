/*
 * Empty marker type with no methods; implementing it adds no behaviour.
 */
package udk.android.reader.view;

public abstract interface ViewCallback
{
}
